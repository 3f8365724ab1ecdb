package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * 随每个事件上报的附加信息
 */
public class ExtraInfo {
    private final JSONObject extra = new JSONObject();

    public JSONObject getExtra() {
        return extra;
    }
}

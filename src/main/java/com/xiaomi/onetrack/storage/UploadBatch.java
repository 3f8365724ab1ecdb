package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 一批待上传的事件及其行号
 */
public class UploadBatch {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public UploadBatch(JSONArray data, int count, ArrayList<Long> ids, boolean isLast) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}

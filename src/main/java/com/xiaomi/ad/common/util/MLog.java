package com.xiaomi.ad.common.util;

import com.xiaomi.onetrack.util.Logger;

/**
 * 广告公共库的日志，交给 OneTrack 的 Logger
 */
public class MLog {

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Logger.error(tag, msg, throwable);
    }
}

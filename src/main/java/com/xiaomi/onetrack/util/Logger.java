package com.xiaomi.onetrack.util;

/**
 * OneTrack 日志：debug/info/warn/error 与 buildTag 沿用 app.ad.util.Logger，这里补上 SDK 自己的简写。
 */
public class Logger extends app.ad.util.Logger {
    public static boolean debugEnabled = false;

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
        setLogEnabled(debug);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        debug(tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static String makeTag(String tag) {
        return buildTag(tag);
    }
}

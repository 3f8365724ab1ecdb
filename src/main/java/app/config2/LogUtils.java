/*
 * Static helpers that pass a tag, a message and an optional throwable to the LogManager singleton.
 */
package app.config2;

import android.util.Log;

import app.log.print.LogManager;

/**
 * 日志工具类
 * 各方法都以同一级别交给 LogManager 输出
 */
public final class LogUtils {

    public static void logDebug(String tag, String message) {
        LogManager.getInstance().dispatch(Log.DEBUG, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        LogManager.getInstance().dispatch(Log.DEBUG, tag, message, null);
    }


    public static void logWarn(String tag, String message) {
        LogManager.getInstance().dispatch(Log.DEBUG, tag, message, null);
    }


    /**
     * This is the only method that forwards a throwable. The others pass null.
     */
    public static void logError(String tag, String message, Throwable exception) {
        LogManager.getInstance().dispatch(Log.DEBUG, tag, message, exception);
    }
}

package app.config2;

/**
 * 同 {@link LogUtils}
 */
public final class Logger {

    public static void logDebug(String tag, String message) {
        LogUtils.logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        LogUtils.logInfo(tag, message);
    }

    public static void logWarn(String tag, String message) {
        LogUtils.logWarn(tag, message);
    }

    public static void logError(String tag, String message, Throwable exception) {
        LogUtils.logError(tag, message, exception);
    }
}

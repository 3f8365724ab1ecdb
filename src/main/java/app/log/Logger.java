/*
 * Logs leveled messages and chooses an ErrorPolicy for a given stack trace.
 */
package app.log;

public interface Logger {
    void log(LogLevel level, String message, int remoteId, String deviceId, String stackTrace);
    ErrorPolicy getErrorPolicy(String stackTrace);
    ErrorPolicy getFallbackPolicy(String stackTrace);
}

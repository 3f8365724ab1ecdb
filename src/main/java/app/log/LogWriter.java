/*
 * Output sink for log text, taking one string per write call.
 */
package app.log;

public interface LogWriter {
    void write(String data);
}

/*
 * Contract for a single log sink that receives level, tag, message and throwable.
 */
package app.log.print;

public interface LogPrinter {

    void print(int level, String tag, String msg, Throwable throwable);

}

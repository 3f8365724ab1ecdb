/*
 * Writes log messages to Android's logcat at the requested priority under a fixed tag prefix. When
 * the prefix tag is loggable at that level, the message is first prefixed with the caller's class,
 * method and line, read from the current stack. The enabled flag only suppresses output when the
 * level is not loggable anyway.
 */
package app.log.print;

import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AndroidLogPrinter implements LogPrinter {

    public boolean enabled = true;
    /**
     * Prefix put in front of every tag; it is also the tag checked with isLoggable.
     */
    public String tag = StringDecoder2.decode(new byte[]{}, 49);

    @Override
    public void print(int level, String tag, String msg, Throwable throwable) {
        boolean canPrint = Log.isLoggable(this.tag, level);
        // Output is skipped only when disabled and not loggable; a disabled printer still prints
        // levels the system allows.
        if (!enabled && !canPrint) {
            return;
        }

        if (canPrint) {
            StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
            // Frame 5 is taken to be the original caller; adding or removing a call between that
            // caller and print changes which frame gets reported.
            int stackIndex = 5; //要print的方法所在的栈，目前是5

            String clsName = stackTraceElement[stackIndex].getClassName();
            String methodName = stackTraceElement[stackIndex].getMethodName();
            int lineNum = stackTraceElement[stackIndex].getLineNumber();

            // Keeps only the text after the last separator; if there is none, lastIndexOf gives -1
            // and the whole name is kept.
            clsName = clsName.substring(clsName.lastIndexOf(StringDecoder.decode(new byte[]{}, 101)) + 1);

            msg = clsName + StringDecoder2.decode(new byte[]{}, 48) + methodName + StringDecoder2.decode(new byte[]{}, 228) + lineNum + StringDecoder.decode(new byte[]{}, 174) + msg;
        }
        tag = this.tag + tag;

        switch (level) {
            case Log.VERBOSE:
                android.util.Log.v(tag, msg, throwable);
                break;
            case Log.DEBUG:
                android.util.Log.d(tag, msg, throwable);
                break;
            case Log.INFO:
                android.util.Log.i(tag, msg, throwable);
                break;
            case Log.WARN:
                android.util.Log.w(tag, msg, throwable);
                break;
            case Log.ERROR:
                android.util.Log.e(tag, msg, throwable);
                break;
            default:
                // Unknown levels go out as info, and the throwable is dropped.
                android.util.Log.i(tag, msg);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}

/*
 * Writes to Android Log under a tag built from a fixed prefix, the caller's tag, optional global
 * and user tags, and the current thread name. A single logLevel gates each call: 0 error, 1 warn,
 * 2 info, 3 debug. setLogEnabled switches between 1 (warn and error only) and 1000 (everything).
 * Message-only calls go through printChunked, while calls with a Throwable send one message that
 * carries the stack trace.
 */
package app.ad.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.regex.Matcher;

public class Logger {
    /**
     * The default of 1 lets warn and error through and drops info and debug.
     */
    public static int logLevel = 1;

    public static void setLogEnabled(boolean enabled) {
        logLevel = enabled ? 1000 : 1;
    }

    public static String logPrefix = StringDecoder2.decode(new byte[]{}, 1);

    /**
     * Volatile, so a tag set on one thread is visible to logging calls made on other threads.
     */
    public static volatile String userTag = null;
    public static String globalTag;
    /**
     * Captured once when the class loads; buildTag compares against it to give main-thread logs a
     * fixed label.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    public static void debug(String tag, String msg) {
        if (logLevel >= 3) {
            printChunked(buildTag(tag), msg, 3);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel >= 2) {
            printChunked(buildTag(tag), msg, 2);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel >= 1) {
            printChunked(buildTag(tag), msg, 1);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel >= 0) {
            printChunked(buildTag(tag), msg, 0);
        }
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        if (logLevel >= 3) {
            Log.d(buildTag(tag), buildMessage(msg, throwable));
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (logLevel >= 2) {
            Log.i(buildTag(tag), buildMessage(msg, throwable));
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        if (logLevel >= 1) {
            Log.w(buildTag(tag), buildMessage(msg, throwable));
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (logLevel >= 0) {
            Log.e(buildTag(tag), buildMessage(msg, throwable));
        }
    }

    public static String buildTag(String tag) {
        StringBuilder sb = new StringBuilder();
        // Off the main thread, the thread's name is used, or its numeric id when the name is
        // empty.
        String threadName = mainThreadId == Thread.currentThread().getId()
                ? StringDecoder.decode(new byte[]{}, 50)
                : (TextUtils.isEmpty(Thread.currentThread().getName())
                ? String.valueOf(Thread.currentThread().getId())
                : Thread.currentThread().getName());
        sb.append(logPrefix).append(StringDecoder.decode(new byte[]{}, 255));
        sb.append(tag).append(StringDecoder2.decode(new byte[]{}, 147));
        if (!TextUtils.isEmpty(globalTag)) {
            sb.append(globalTag).append(StringDecoder.decode(new byte[]{}, 139));
        }
        if (!TextUtils.isEmpty(userTag)) {
            sb.append(StringDecoder2.decode(new byte[]{}, 178)).append(userTag).append(StringDecoder2.decode(new byte[]{}, 5)).append(StringDecoder2.decode(new byte[]{}, 44));
        }
        return sb.append(StringDecoder2.decode(new byte[]{}, 201)).append(threadName).append(StringDecoder2.decode(new byte[]{}, 53)).toString();
    }

    // Levels: 0 error, 1 warn, 2 info, 3 debug, 4 verbose; long messages are split into 3000-char chunks.
    public static void printChunked(String tag, String msg, int level) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int chunkSize = 3000;
        int chunkCount = msg.length() / chunkSize;
        // The loop runs chunkCount + 1 times. For a 6000-char message chunkCount is 2, giving
        // ranges 0–3000 and 3000–6000, plus a third where start equals end, which the start < end
        // test skips.
        for (int i = 0; i <= chunkCount; i++) {
            String chunk;
            int start = i * chunkSize;
            int end = Math.min(msg.length(), (i + 1) * chunkSize);
            if (start < end) {
                chunk = msg.substring(start, end);
                // A level outside 0–4 prints nothing.
                switch (level) {
                    case 0:
                        Log.e(tag, chunk);
                        break;
                    case 1:
                        Log.w(tag, chunk);
                        break;
                    case 2:
                        Log.i(tag, chunk);
                        break;
                    case 3:
                        Log.d(tag, chunk);
                        break;
                    case 4:
                        Log.v(tag, chunk);
                        break;
                }
            }
        }
    }

    /**
     * Joins the objects' toString values with no separator and skips nulls, then logs the result
     * through debug, which checks the level again and chunks it.
     */
    public static void debugAll(String tag, Object... objects) {
        if (logLevel >= 3) {
            if (objects == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (Object object : objects) {
                if (object != null) {
                    sb.append(object.toString());
                }
            }
            debug(tag, sb.toString());
        }
    }

    // IP addresses in the stack trace are masked.
    public static String buildMessage(String msg, Throwable throwable) {
        // msg is joined by string concatenation, so a null msg appears as "null" in the output.
        Matcher m = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable));
        return msg + StringDecoder2.decode(new byte[]{}, 2) + m.replaceAll(StringDecoder.decode(new byte[]{}, 50));
    }
}

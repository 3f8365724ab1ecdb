/*
 * Lazily starts one background HandlerThread and queues runnables on its looper, so posted work
 * runs one at a time, in post order, off the caller's thread. Each post logs the calling thread's
 * id before queuing.
 */
package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class BackgroundHandler {
    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 182);
    private static final String tag = StringDecoder2.decode(new byte[]{}, 79);

    public static void ensureHandler() {
        // The null check is repeated inside the lock so that two first callers create only one
        // thread.
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    Log.d(ByteStringDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 108) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    // The thread must be started before getLooper, which waits until the thread
                    // has prepared its looper.
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 115) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}

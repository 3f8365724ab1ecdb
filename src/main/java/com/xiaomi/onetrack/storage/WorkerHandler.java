package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.StringDecoder2;

/**
 * Same lazy single-thread queue as BackgroundHandler, but on its own thread, so work posted here
 * does not wait behind that queue.
 */
public class WorkerHandler {
    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 114);
    private static final String tag = StringDecoder2.decode(new byte[]{}, 245);

    /**
     * Private, so the thread is only created on the first call to post.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}

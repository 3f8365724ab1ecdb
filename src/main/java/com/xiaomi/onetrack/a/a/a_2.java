/*
 * Runs posted tasks one at a time, in posting order, on a single background HandlerThread that is
 * started on first use and never stopped.
 */
package com.xiaomi.onetrack.a.a;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.ByteStringDecoder;

public class a_2 {
    private static String b;
    private static Handler c;
    private static final String a;

    static {
        a = ByteStringDecoder.decode(new byte[]{}, 48);
        b = ByteStringDecoder.decode(new byte[]{}, 189);
    }

    private static void a() {
        if (c == null) {
            synchronized (a_2.class) {
                if (c == null) {
                    HandlerThread handlerThread = new HandlerThread(b);
                    handlerThread.start();
                    c = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * a() runs first so that the handler exists before the post.
     */
    public static void a(Runnable runnable) {
        a();
        c.post(runnable);
    }
}

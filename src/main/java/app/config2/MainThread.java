/*
 * Posts runnables to one shared Handler taken from MessageBus.getInstance(). The nested holder
 * class creates that Handler on first use, and every method here goes through it.
 */
package app.config2;

import android.os.Handler;

import app.eventbus.MessageBus;

public class MainThread {

    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    public static void post2(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

    public static void postDelayed2(Runnable r, long delay) {
        HandlerHolder.getHandler().postDelayed(r, delay);
    }

    public static class HandlerHolder {

        public static final Handler handler = MessageBus.getInstance();

        public static Handler getHandler() {
            return handler;
        }
    }
}

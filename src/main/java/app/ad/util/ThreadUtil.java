/*
 * Holds a shared cached thread pool and runs a Runnable on the main thread, directly when already
 * there, otherwise by posting it to AppState's main Handler.
 */
package app.ad.util;

import app.ads.util.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {
    public static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * A null runnable is ignored, and off the main thread the call returns before the runnable has
     * run.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            AppState.getMainHandler().post(runnable);
        }
    }
}

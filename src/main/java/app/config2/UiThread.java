/*
 * Runs a task at once when called on the main looper's thread, and otherwise queues it through
 * MainThread.
 */
package app.config2;

import android.os.Looper;

public class UiThread {

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper())
            task.run();
        else
            MainThread.post2(task);
    }
}

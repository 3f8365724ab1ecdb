// Stand-in for androidx.work.Worker (androidx work is not served): work done synchronously on a background thread.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();
}

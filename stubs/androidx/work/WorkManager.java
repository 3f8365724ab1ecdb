// Stand-in for androidx.work.WorkManager (androidx work is not served): runs each enqueued Worker once on a
// background thread; a cancelled tag stops its running workers.
package androidx.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Map<String, ListenableWorker> running = new HashMap<>();
    private final List<String> cancelledTags = new ArrayList<>();

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public void enqueueUniqueWork(final String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        final ListenableWorker worker;
        synchronized (this) {
            if (policy == ExistingWorkPolicy.KEEP && running.containsKey(name)) {
                return;
            }
            try {
                worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData, request.tags));
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + request.workerClass, e);
            }
            running.put(name, worker);
            for (String tag : request.tags) {
                running.put(tag, worker);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (worker instanceof Worker) {
                        ((Worker) worker).doWork();
                    }
                } finally {
                    synchronized (WorkManager.this) {
                        running.values().removeIf(w -> w == worker);
                    }
                }
            }
        }, "work-" + name).start();
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        cancelledTags.add(tag);
        ListenableWorker worker = running.remove(tag);
        if (worker != null) {
            worker.stop();
        }
    }

    public synchronized List<String> getCancelledTags() {
        return new ArrayList<>(cancelledTags);
    }
}

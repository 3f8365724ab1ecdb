package app.startup.init;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up tasks that need the Application; AppState.init runs them once.
 */
public final class InitTaskRegistry {
    public interface InitTask {
        void init(Application application);
    }

    private static final List<InitTask> tasks = new ArrayList<>();
    private static boolean done;

    public static synchronized void register(InitTask task) {
        tasks.add(task);
    }

    public static synchronized void initAll(Application application) {
        if (done) {
            return;
        }
        done = true;
        for (InitTask task : tasks) {
            task.init(application);
        }
    }
}

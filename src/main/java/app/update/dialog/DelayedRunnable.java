package app.update.dialog;

/**
 * 延后弹出更新弹窗
 */
public class DelayedRunnable implements Runnable {

    private final UpdateDialogTask task;

    public DelayedRunnable(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.isFinishing()) {
            return;
        }
        new UpdateDialogTask(task.reportManager, true, task.activity, task.config).run();
    }
}

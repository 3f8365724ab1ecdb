/*
 * Base for runnable jobs: run wraps the subclass's doWork between optional listener start and end
 * callbacks, and priority is a plain int marker.
 */
package app.async.task;

public abstract class BaseTask implements Runnable {
    // 使用TaskListener监听任务开始和结束
    public TaskListener listener;
    public int priority = 0;

    public void setPriority(int i) {
        this.priority = i;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * 任务开始回调，调用子类doWork方法，任务执行结束回调
     */
    @Override
    public void run() {
        if (this.listener != null) this.listener.onTaskStart(this);
        // If doWork throws, onTaskEnd is skipped.
        doWork();
        if (this.listener != null) this.listener.onTaskEnd(this);
    }

    public abstract void doWork();
}

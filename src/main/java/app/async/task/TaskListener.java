/*
 * Receives the start and end callbacks that BaseTask.run issues around doWork.
 */
package app.async.task;

public interface TaskListener {

    public void onTaskStart(BaseTask task);

    public void onTaskEnd(BaseTask task);

}

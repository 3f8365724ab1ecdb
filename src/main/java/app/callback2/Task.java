package app.callback2;

/**
 * 可执行任务接口
 */
public interface Task {
    /**
     * 执行任务
     */
    void run();
}

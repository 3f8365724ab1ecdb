/*
 * Runs BaseTask jobs on one of three thread pools owned by a single shared instance. executeNow
 * and executeDelayed wrap a Runnable in a BaseTask that sleeps for the delay, logs its marker
 * value, then runs it. execute hands such tasks to submitToPool, which maps a level number to a
 * pool and always picks the cached pool for this path.
 */
package app.async.task;

import app.strings.StringDecoder2;
import app.config2.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器，通过 SingletonHolder 提供共享实例
 */
public class ExecutorManager {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    /**
     * 2个线程的固定线程池
     * 缓存线程池，可变数量线程
     * 单个线程的线程池
     */
    public ExecutorManager() {
        // 创建具有固定大小的线程池
        fixedPool = Executors.newFixedThreadPool(2);
        // 创建有缓存的线程池
        cachedPool = Executors.newCachedThreadPool();
        // 创建只有一个线程的线程池
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取ExecutorManager实例
     */
    public static ExecutorManager getInstance() {
        // SingletonHolder's static field is built when that class is first used, and JVM class
        // initialisation makes that happen once even with concurrent callers.
        return SingletonHolder.getInstance();
    }


    /**
     * 延时执行给定的Runnable，延时单位为毫秒
     */
    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        // A null runnable is ignored and nothing is queued.
        if (runnable != null) {
            BaseTask delayedTask = new BaseTask() {
                @Override
                public void doWork() {
                    try {
                        // The delay is spent sleeping on a pool thread, so each pending delayed
                        // task holds one cached-pool thread until it runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        // An interrupt ends the sleep early; the stack trace is printed and the
                        // runnable still runs.
                        e.printStackTrace();
                    }
                    String text = StringDecoder2.decode(new byte[]{}, 141) + getPriority();
                    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 25), text);
                    runnable.run();
                }
            };
            // 以当前秒数作为任务的标记值
            delayedTask.setPriority(new Long(System.currentTimeMillis() / 1000L).intValue());
            // The marker set above is whole seconds narrowed to int, so 12,345 ms gives 12.
            execute(delayedTask);
        }
    }

    // 使用缓存线程池执行给定任务
    public void execute(BaseTask task) {
        submitToPool(task, 2);
    }

    /**
     * 立即执行给定的Runnable
     */
    public void executeNow(Runnable runnable) {
        // A zero delay still goes through Thread.sleep and the cached pool, so the runnable runs
        // on a pool thread, not the caller's.
        executeDelayed(runnable, 0L);
    }

    // 单例模式中获取唯一的ExecutorManager实例
    public static final class SingletonHolder {
        public static final ExecutorManager instance = new ExecutorManager();

        public static ExecutorManager getInstance() {
            return instance;
        }
    }

    // 1：单线程池，2：缓存线程池，3：固定线程池，其他值忽略
    public void submitToPool(BaseTask task, int level) {
        ExecutorService pool;
        switch (level) {
            case 1:
                pool = singlePool;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 3:
                pool = fixedPool;
                break;
            default:
                // Levels other than 1 to 3 return without running the task or reporting it.
                return;
        }
        pool.execute(task);
    }
}

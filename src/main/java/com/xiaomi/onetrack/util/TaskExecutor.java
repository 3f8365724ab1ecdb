package com.xiaomi.onetrack.util;

import app.ad.util.ThreadPools;

/**
 * 在后台线程池中执行任务
 */
public class TaskExecutor {

    public static void execute(Runnable runnable) {
        ThreadPools.workerExecutor.execute(runnable);
    }
}

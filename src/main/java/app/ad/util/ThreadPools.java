/*
 * Creates two shared executors when the class is first used. workerExecutor is a bounded pool
 * sized from the processor count. scheduledExecutor runs delayed or periodic work on a single
 * minimum-priority thread. Each executor uses its own thread factory that names threads from a
 * decoded value.
 */
package app.ad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.strings.StringDecoder2;

public class ThreadPools {

    public static final ScheduledExecutorService scheduledExecutor;

    public static final ExecutorService workerExecutor;

    static {
        final int minPoolSize = 4;
        int procCount = Runtime.getRuntime().availableProcessors();
        // The processor count is raised to at least 4, so a 2-core device gets 5 core threads and
        // at most 9.
        if (procCount < minPoolSize) {
            procCount = minPoolSize;
        }
        final int poolSize = procCount + 1;
        final int defaultMaxPoolSize = procCount * 2 + 1;

        final ThreadFactory threadFactory = new ThreadFactory() {
            // Numbers threads from 1 upward; the counter is atomic so concurrent thread creation
            // never reuses a number.
            public final AtomicInteger sThreadId = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r,
                                      StringDecoder2.decode(new byte[]{},
                                                            209) + sThreadId.getAndIncrement());
                // Priority 7 is above Thread.NORM_PRIORITY, which is 5.
                t.setPriority(7);
                return t;
            }
        };
        // Threads beyond the core size are created only once the 256-slot queue is full, and idle
        // extra threads end after 1 second. When the queue is full and all threads are busy,
        // DiscardPolicy drops the task without telling the caller.
        workerExecutor = new ThreadPoolExecutor(poolSize, defaultMaxPoolSize,
                                                1L, TimeUnit.SECONDS,
                                                new LinkedBlockingQueue<Runnable>(256),
                                                threadFactory,
                                                new ThreadPoolExecutor.DiscardPolicy());
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(
                                new ThreadFactory() {
                                    @Override
                                    public Thread newThread(Runnable r) {
                                        Thread t = new Thread(r,
                                                              StringDecoder2.decode(new byte[]{}, 216));
                                        t.setPriority(Thread.MIN_PRIORITY);
                                        return t;
                                    }
                                });
    }
}

package app.async.task;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExecutorManagerTest {

    @Test
    public void runsTasksOnBackgroundPools() throws Exception {
        final CountDownLatch done = new CountDownLatch(3);
        final Thread caller = Thread.currentThread();
        Runnable check = () -> {
            if (Thread.currentThread() != caller) {
                done.countDown();
            }
        };
        ExecutorManager manager = ExecutorManager.getInstance();
        manager.executeNow(check);
        long start = System.currentTimeMillis();
        manager.executeDelayed(check, 200);
        manager.submitToPool(new BaseTask() {
            @Override
            public void doWork() {
                check.run();
            }
        }, 3);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(System.currentTimeMillis() - start >= 200);
    }
}

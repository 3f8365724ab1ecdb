package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryScheduleTest {

    @Test
    public void anItemIsDueAfterTheGapOfItsRetryCountAndNeverAfterFourRetries() {
        CacheDatabase database = CacheDatabase.getInstance();
        long now = System.currentTimeMillis();

        assertTrue(database.isExpired(now, now, 0));
        assertFalse(database.isExpired(now, now - 999, 1));
        assertTrue(database.isExpired(now, now - 1000, 1));
        assertFalse(database.isExpired(now, now - 14999, 2));
        assertTrue(database.isExpired(now, now - 15000, 2));
        assertFalse(database.isExpired(now, 0, 4));
    }
}

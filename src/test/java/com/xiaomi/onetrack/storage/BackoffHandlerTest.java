package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackoffHandlerTest {

    @Test
    public void anUploadIsScheduledOncePerPriorityAndWaitsWhileARetryIsPending() {
        BackoffHandler handler = new BackoffHandler(Looper.getMainLooper());

        handler.scheduleMessage(1, false);
        assertTrue(handler.hasMessages(1));

        handler.sendEmptyMessageDelayed(1000, 10000);
        handler.scheduleMessage(2, false);
        assertFalse(handler.hasMessages(2));
    }
}

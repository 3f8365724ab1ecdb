package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;

import com.xiaomi.onetrack.util.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadIntervalTest {

    @After
    public void tearDown() {
        Logger.setDebug(false);
    }

    @Test
    public void withoutCloudConfigEachPriorityWaitsItsDefaultInterval() {
        assertEquals(1000, ConfigManager3.getInterval(0));
        assertEquals(15000, ConfigManager3.getInterval(1));
        assertEquals(15 * 60 * 1000, ConfigManager3.getInterval(2));
        assertEquals(60000, ConfigManager3.getInterval(5));
    }

    @Test
    public void debugModeUploadsAtOnce() {
        Logger.setDebug(true);
        assertEquals(0, ConfigManager3.getInterval(2));
    }
}

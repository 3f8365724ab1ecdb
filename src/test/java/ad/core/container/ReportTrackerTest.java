package ad.core.container;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReportTrackerTest {

    /** Ten ad events within 180 ms count as a burst: the timestamp window is reported and emptied. */
    @Test
    public void burstOfEventsEmptiesTheTimestampWindow() {
        ReportTracker tracker = new ReportTracker();
        for (int i = 0; i < 9; i++) {
            tracker.trackEvent("banner");
        }
        assertEquals(9, tracker.timestamps.size());

        tracker.trackEvent("banner");

        assertEquals(0, tracker.timestamps.size());
        assertEquals(10, tracker.eventCount);
    }

    /** Events spread out slide the window instead: the oldest time is dropped, the newest kept. */
    @Test
    public void slowEventsSlideTheWindow() {
        ReportTracker tracker = new ReportTracker();
        for (int i = 0; i < 9; i++) {
            tracker.trackEvent("banner");
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        long first = tracker.timestamps.get(0);

        tracker.trackEvent("banner");

        assertEquals(9, tracker.timestamps.size());
        assertEquals(first + 100, (long) tracker.timestamps.get(0));
        assertEquals(SystemClock.elapsedRealtime(), (long) tracker.timestamps.get(8));
    }
}

package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config2.PrefsStore;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class QuotaTrackerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
    }

    private static QuotaTracker trackerForAge(int age) {
        PrefsStore.putString("", String.valueOf(age)); // the player's age, under its hidden key
        QuotaTracker tracker = new QuotaTracker();
        tracker.init("quota");
        return tracker;
    }

    @Test
    public void aTwelveYearOldIsCappedPerPaymentAndTheCapShowsADialog() {
        QuotaTracker tracker = trackerForAge(12);
        assertFalse(tracker.checkQuota(5000));
        assertTrue(tracker.checkQuota(5001));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void limitsFollowTheAgeTiers() {
        assertTrue(trackerForAge(7).checkQuota(1));
        assertTrue(trackerForAge(16).checkQuota(10001));
        assertFalse(trackerForAge(17).checkQuota(10000));
        assertFalse(trackerForAge(18).checkQuota(100000));
    }

    @Test
    public void theMonthlyCapCountsWhatWasSpent() {
        QuotaTracker tracker = trackerForAge(12);
        tracker.addUsage(15000);
        assertFalse(tracker.checkQuota(5000));
        assertTrue(tracker.checkQuota(5001));
    }
}

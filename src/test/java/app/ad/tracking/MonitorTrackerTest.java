package app.ad.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorTrackerTest {

    @Test
    public void aViewEventIsSentWithTheAdsViewMonitorUrls() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.adPassBack = "pb-1";
        ad.viewMonitorUrls = Collections.singletonList("http://127.0.0.1/view");
        MonitorTracker<BaseAdInfo> tracker = new MonitorTracker<>(RuntimeEnvironment.getApplication(), "tracker-test");

        tracker.track2(AdEvent.VIEW, ad);

        List<Action> sent = null;
        for (int i = 0; i < 50; i++) {
            sent = Analytics.getInstance(null).getTracker("tracker-test").getTracked();
            if (!sent.isEmpty()) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, sent.size());
        AdAction action = (AdAction) sent.get(0);
        assertEquals("VIEW", action.getEvent());
        assertEquals(ad.viewMonitorUrls, action.getAdMonitors());
        assertTrue(action.getParams().containsValue("pb-1"));
    }
}

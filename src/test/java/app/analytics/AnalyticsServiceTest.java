package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.analytics.EventTracker;
import com.welnofen.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.remote.config.AppEventReporter;
import app.sdk.bridge.SdkManager;
import app.sdk.core.common.inject.service.AnalyticsService;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {

    @Test
    public void registeredServiceCountsReportsAndHandsOnMonitoredEvents() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        AnalyticsService service = (AnalyticsService) new ServiceRegistry().getComponentMap().get(AnalyticsService.class).get(0);
        service.applicationOnCreate(app);
        service.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.activityOnResume(activity);

        final List<String> seen = new ArrayList<>();
        AnalyticsManager.getInstance().registerMonitorEvent(new ArrayList<>(Arrays.asList("ad_show")));
        AnalyticsManager.getInstance().setAppointEventListener(new EventStatistics.UsageListener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> params) {
                seen.add(eventName + ":" + params.get("adType"));
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        EventTracker.trackEvent("ad_show", params);
        EventTracker.trackEvent("level_start");

        assertTrue(AnalyticsManager.getInstance().isQueryEventTrigger("ad_show"));
        assertEquals(1, AnalyticsManager.getInstance().queryAdTypeDisPlayCount("banner"));
        assertEquals(1, AnalyticsManager.getInstance().queryAdTypeDisPlayIgnoreAdOutsideCount("banner"));
        assertTrue(AnalyticsManager.getInstance().queryEventTriggerNewTime("ad_show") > 0);
        assertEquals(Arrays.asList("ad_show:banner"), seen);
        List<String> reported = AppEventReporter.getInstance().getRecentEvents();
        assertTrue(reported.containsAll(Arrays.asList("ad_show", "level_start")));
        assertTrue(AnalyticsCore.getInstance().isForeground());
    }
}

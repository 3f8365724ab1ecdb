package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.ad.common.onetrack.OneTrackManager;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.builder.EventBuilder;
import com.xiaomi.onetrack.storage.DatabaseReceiver;
import com.xiaomi.onetrack.storage.EventReceiver;
import com.xiaomi.onetrack.util.ExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import ad.core.container.ReportTracker;

@RunWith(RobolectricTestRunner.class)
public class OneTrackStartTest {

    @Test
    public void appStartCreatesTheTrackerAndRegistersItsReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(OneTrackManager.getInstance().oneTrack);
        assertSame(app, AppContext.getContext());

        List<Class<?>> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            registered.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(registered.contains(DatabaseReceiver.class));
        assertTrue(registered.contains(EventReceiver.class));
    }

    @Test
    public void aTrackedEventBecomesAValidEventWithTheDefaultPriority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Configuration configuration = new Configuration.Builder().setAppId("app-1").setChannel("store")
                .setMode(OneTrack.Mode.SDK).build();
        JSONObject data = TrackEvent.buildEventJson("level_up", configuration, null, new ExtraInfo(), false, false);

        TrackEvent event = EventBuilder.createEvent("app-1", app.getPackageName(), "level_up", data.toString());

        assertEquals("app-1", event.getEventId());
        assertEquals(app.getPackageName(), event.getEventType());
        assertEquals("level_up", event.getEventGroup());
        assertEquals(TrackEvent.PRIORITY_NORMAL, event.getPriority());
        assertTrue(event.isValid());
    }

    @Test
    public void inTestModeATrackedEventIsLoggedWithItsParameters() {
        OneTrack.setTestMode(true);
        OneTrack.setDebugMode(true);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("score", 7);
            OneTrackManager.getInstance().trackEvent("level_up", params);

            boolean logged = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged |= item.msg.contains("\"score\":7");
            }
            assertTrue(logged);
        } finally {
            OneTrack.setTestMode(false);
            OneTrack.setDebugMode(false);
        }
    }

    @Test
    public void anAdEventReachesOneTrack() {
        OneTrack.setTestMode(true);
        OneTrack.setDebugMode(true);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("slot", "banner-7");
            ReportTracker.getInstance4().sendEvent("ad_show", params);

            boolean logged = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged |= item.msg.contains("\"slot\":\"banner-7\"");
            }
            assertTrue(logged);
        } finally {
            OneTrack.setTestMode(false);
            OneTrack.setDebugMode(false);
        }
    }
}

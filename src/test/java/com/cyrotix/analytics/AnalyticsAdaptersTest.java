package com.cyrotix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtelin.UmengAnalyticsAdapter;
import com.talletra.ChannelAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.analytics.AnalyticsListener;
import app.remote.config.AppEventReporter;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdaptersTest {

    @Test
    public void adaptersHandEventsAndPaymentsToTheirChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AnalyticsManager.registerPlugin loads them by class name as AnalyticsListeners
        AnalyticsListener umeng = (AnalyticsListener) Class.forName("com.cyrotix.analytics.UmengAnalyticsProvider").newInstance();
        AnalyticsListener adapter = (AnalyticsListener) Class.forName("com.evtelin.UmengAnalyticsAdapter").newInstance();
        AnalyticsListener channel = (AnalyticsListener) Class.forName("com.talletra.ChannelAnalytics").newInstance();
        assertTrue(umeng.init(app) && adapter.init(app) && channel.init(app));

        umeng.pay(6.0, 60.0, 3);
        umeng.pay(6.0, 60.0, 120);
        umeng.pay(6.0, 60.0, 99);
        ((UmengAnalyticsProvider) umeng).startLevel("1-1");
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        adapter.event(app, "level_up", params);
        channel.event(app, "shop_open", "daily");

        assertTrue(UMGameAgent.records.contains("pay 6.0 60.0 23"));
        assertTrue(UMGameAgent.records.contains("pay 6.0 60.0 70"));
        assertTrue(UMGameAgent.records.contains("pay 6.0 60.0 1"));
        assertTrue(UMGameAgent.records.contains("startLevel 1-1"));
        int last = MobclickAgent.events.lastIndexOf("level_up");
        assertTrue(last >= 0);
        assertEquals(3, MobclickAgent.eventParams.get(last).get("level"));
        assertTrue(AppEventReporter.getInstance().getRecentEvents().contains("shop_open"));
    }
}

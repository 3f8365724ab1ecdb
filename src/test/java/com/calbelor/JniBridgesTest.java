package com.calbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dalvator.ctfevm;
import com.pelredex.PaymentReporter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.AnalyticsManager;
import app.analytics.EventStatistics;
import app.net.signed.LogUploader;
import app.sdk.bridge.SdkManager;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class JniBridgesTest {

    @Test
    public void nativeSideCallsReachTheLogQueueAndAnalytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        // no data info: the send gate is open
        SdkManager.instance().setDataInfo(null);
        final List<String> uploaded = new CopyOnWriteArrayList<>();
        HttpServer server = LocalServer.start("/", (exchange, body) -> {
            uploaded.add(body);
            return "";
        });
        LogUploader.endpoint = LocalServer.url(server) + "/log";
        try {
            txmgmq.send(1, "level=3");
            // not ready (no game activity): the native side is not called
            txmgmq.sendWhenReady(2, "user");
            for (int i = 0; i < 250 && uploaded.isEmpty(); i++) {
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
            LogUploader.endpoint = "";
        }
        assertEquals(Arrays.asList("level=3"), uploaded);

        final List<String> seen = new ArrayList<>();
        AnalyticsManager.getInstance().registerMonitorEvent(new ArrayList<>(Arrays.asList("pay_done")));
        AnalyticsManager.getInstance().setAppointEventListener(new EventStatistics.UsageListener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> params) {
                seen.add(eventName + ":" + params.get("order"));
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("order", "A1");
        PaymentReporter.reportEventWithParams("pay_done", params);
        assertTrue(seen.contains("pay_done:A1"));

        final String[] answered = {null};
        ctfevm.markFinished();
        ctfevm.setResponseCallback(raw -> answered[0] = raw);
        HashMap<String, String> update = new HashMap<>();
        update.put("ver", "2");
        ctfevm.reportWithDeviceId(update);
        ShadowLooper.idleMainLooper();
        assertEquals("2", new JSONObject(answered[0]).getString("ver"));
        // no game activity on screen: the values wait in SdkManager
        SdkManager.instance().setActivity(null);
        Robolectric.buildActivity(Activity.class).setup();
        ctfevm.dispatchMap(update);
        assertEquals(update, SdkManager.instance().getExtras());
    }
}

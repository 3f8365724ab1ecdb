package com.analytics;

import java.util.HashMap;
import java.util.Map;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import app.analytics.AnalyticsManager;

/**
 * 打点入口：事件交给 AnalyticsManager 分发，带参数的事件同时交给 OneTrack
 */
public class EventTracker {

    public static void trackEvent(String eventId) {
        AnalyticsManager.getInstance().event(eventId, new HashMap<String, String>());
    }

    public static void trackEvent(String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(eventId, params);
    }

    public static void trackEventMap(String eventId, Map<String, Object> params) {
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AnalyticsManager.getInstance().event(eventId, values);
        OneTrackManager.getInstance().trackEvent(eventId, params);
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        trackEventMap(eventId, params);
    }
}

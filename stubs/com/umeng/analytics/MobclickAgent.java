// Stand-in for Umeng's com.umeng.analytics.MobclickAgent: records the events it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    public static PageMode pageMode;
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, Object>> eventParams = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
        eventParams.add(new HashMap<String, Object>());
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(eventId);
        eventParams.add(params == null ? new HashMap<String, Object>() : new HashMap<>(params));
    }

    public static synchronized void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        HashMap<String, Object> copy = new HashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        copy.put("__value", value);
        events.add(eventId);
        eventParams.add(copy);
    }

    public static void setFirstLaunchEvent(Context context, List<String> firstEvents) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}

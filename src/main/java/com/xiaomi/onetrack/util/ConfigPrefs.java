package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.onetrack.app.AppContext;

/**
 * OneTrack 的本地存储（SharedPreferences）
 */
public class ConfigPrefs {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CLOUD_CONFIG = "cloud_config";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_NEXT_UPDATE_TIME = "next_update_time";
    private static final String KEY_CACHED_CONFIG = "cached_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String KEY_LOCAL_KEY = "local_key";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getCloudConfig() {
        return getString(KEY_CLOUD_CONFIG);
    }

    public static void setCloudConfig(String config) {
        putString(KEY_CLOUD_CONFIG, config);
    }

    public static void setConfigVersion(String version) {
        putString(KEY_CONFIG_VERSION, version);
    }

    public static long getNextUpdateTime() {
        return prefs().getLong(KEY_NEXT_UPDATE_TIME, 0);
    }

    public static void setNextUpdateTime(long time) {
        putLong(KEY_NEXT_UPDATE_TIME, time);
    }

    public static String getCachedConfig() {
        return getString(KEY_CACHED_CONFIG);
    }

    public static void setCachedConfig(String config) {
        putString(KEY_CACHED_CONFIG, config);
    }

    public static void setConfigUpdateTime(long time) {
        putLong(KEY_CONFIG_UPDATE_TIME, time);
    }

    public static void saveTimestamp(long time) {
        putLong(KEY_LAST_EVENT_TIME, time);
    }

    public static String getAccountId() {
        return getString(KEY_ACCOUNT_ID);
    }

    public static String getAccountName() {
        return getString(KEY_ACCOUNT_NAME);
    }

    public static String getLocalKey() {
        return getString(KEY_LOCAL_KEY);
    }

    public static void setLocalKey(String key) {
        putString(KEY_LOCAL_KEY, key);
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return AppContext.getContext().getApplicationInfo().processName;
    }
}

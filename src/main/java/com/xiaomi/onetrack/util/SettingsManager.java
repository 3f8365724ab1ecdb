package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

import org.json.JSONObject;

/**
 * 服务端地址与云端开关。地址取自本地设置（SharedPreferences），代码中不写死任何地址；未设置时不发请求。
 */
public class SettingsManager {
    public static final String PREFS_NAME = "onetrack_settings";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_UPLOAD_URL = "upload_url";
    private static final String KEY_SWITCHES = "switches";
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getConfigUrl() {
        return prefs().getString(KEY_CONFIG_URL, "");
    }

    public String getUploadUrl() {
        return prefs().getString(KEY_UPLOAD_URL, "");
    }

    /**
     * 保存云端下发的开关
     */
    public void applyConfig(JSONObject switches) {
        prefs().edit().putString(KEY_SWITCHES, switches.toString()).apply();
    }

    /**
     * 云端开关是否关闭了该功能
     */
    public boolean isDisabled(String name) {
        try {
            return new JSONObject(prefs().getString(KEY_SWITCHES, "{}")).optBoolean(name);
        } catch (Exception e) {
            return false;
        }
    }
}

package com.xiaomi.onetrack.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.xiaomi.onetrack.app.AppContext;

import java.util.Locale;

/**
 * 字符串判断、地区与系统信息、云端开关
 */
public class StringUtils {
    private static final String PROP_REGION = "ro.miui.region";
    private static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String REGION_CHINA = "CN";

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 云端开关关闭了该功能时返回 true
     */
    public static boolean isBlocked(String name) {
        return SettingsManager.getInstance().isDisabled(name);
    }

    public static boolean hasRegionOverride() {
        return !TextUtils.isEmpty(systemProperty(PROP_REGION));
    }

    public static String getRegion() {
        return hasRegionOverride() ? systemProperty(PROP_REGION) : getRegionCode();
    }

    public static String getRegionCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isInternationalRegion() {
        return !REGION_CHINA.equalsIgnoreCase(getRegion());
    }

    /**
     * 本应用按国内版配置：只有系统地区被设为海外时才算海外版
     */
    public static boolean isGlobal() {
        return hasRegionOverride() && isInternationalRegion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getMiuiVersion() {
        return systemProperty(PROP_MIUI_VERSION);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 当前网络的子类型名称（如 LTE），无网络时为空
     */
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null ? info.getSubtypeName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenInfo() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static String systemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value != null ? (String) value : "";
        } catch (Exception e) {
            return "";
        }
    }
}

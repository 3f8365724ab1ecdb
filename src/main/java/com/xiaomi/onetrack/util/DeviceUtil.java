package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getDeviceInfo() {
        return Build.DEVICE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * 广告标识需要 Google Play 服务客户端，本应用未集成，故没有可用的广告标识
     */
    public static String getAdvertisingId(Context context) {
        return "";
    }
}

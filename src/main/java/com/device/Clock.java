package com.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

/**
 * 时钟与系统硬件信息
 */
public class Clock {

    /**
     * 开机以来的毫秒数
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 开机时刻（毫秒时间戳）
     */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getHardware() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    public static String getBuildId() {
        return Build.ID == null ? "" : Build.ID;
    }

    public static String getBrand() {
        return DeviceInfo.getBrand();
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        try {
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读系统属性（android.os.SystemProperties），读不到时为空串
     */
    public static String getSystemProperty(String key) {
        if (key == null || key.length() == 0) {
            return "";
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei() {
        return DeviceInfo.getImei();
    }

    public static String getCachedUuid() {
        return DeviceInfo.getOrCreateRandomId();
    }

    public static String getCachedOaid() {
        return DeviceInfo.getCachedOaid();
    }

    public static String getCachedInstallId() {
        return DeviceInfo.getCachedInstallId();
    }
}

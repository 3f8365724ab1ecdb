package com.xiaomi.onetrack.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.Configuration;

/**
 * 保存应用上下文与 SDK 配置，提供应用信息
 */
public class AppContext {
    private static Context context;
    private static Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppPackage() {
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppVersion() {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getAppId() {
        return configuration != null ? configuration.getAppId() : "";
    }

    public static String getChannel() {
        return configuration != null ? configuration.getChannel() : "";
    }

    /**
     * 作为请求头发送的应用信息：包名/版本
     */
    public static String getAppInfo() {
        return getAppPackage() + "/" + getAppVersion();
    }
}

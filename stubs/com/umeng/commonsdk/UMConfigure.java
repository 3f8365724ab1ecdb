// Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure: records the init values, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static String appSecret;
    public static int deviceType;
    public static boolean logEnabled;
    public static boolean processEvent;
    public static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        appSecret = secret;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The Umeng device id; the stand-in has none until init. */
    public static String getUmengZID(Context context) {
        return initialized ? "umeng-zid" : "";
    }
}

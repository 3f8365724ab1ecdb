// Stand-in for Umeng's com.umeng.commonsdk.statistics.common.DeviceConfig: the test-device id and MAC, neither known here.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}

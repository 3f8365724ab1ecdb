// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper (obfuscated names:
// d() is the instance, c() the advertising id). The stand-in has no advertising id.
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper instance = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return instance;
    }

    public String c() {
        return "";
    }
}

// Stand-in for the Mimo ad SDK's AdNetType: the network kinds an ad may load on, as bit flags.
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI(1),
    NETWORK_2G(2),
    NETWORK_3G(4),
    NETWORK_4G(8);

    private final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static boolean isWifiAllowed(int netTypeCtl) {
        return (netTypeCtl & NETWORK_WIFI.value) != 0;
    }

    public static boolean is2GAllowed(int netTypeCtl) {
        return (netTypeCtl & NETWORK_2G.value) != 0;
    }

    public static boolean is3GAllowed(int netTypeCtl) {
        return (netTypeCtl & NETWORK_3G.value) != 0;
    }

    public static boolean is4GAllowed(int netTypeCtl) {
        return (netTypeCtl & NETWORK_4G.value) != 0;
    }
}

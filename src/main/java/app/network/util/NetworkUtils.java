/*
 * Sorts the device's active connection into a NetState (NONE, WIFI, MN2G, MN3G or MN4G) and
 * answers questions from it, such as whether an ad network-type control value allows the current
 * state. getNetworkType2 asks ConnectivityManager for the active network and returns -1 for an
 * unmetered connection, or for Wi-Fi before API 16. Otherwise it returns the TelephonyManager
 * network type. toNetState maps that int, and getNetState chains the two, so each query reflects
 * the connection at the moment of the call. It also finds the first non-loopback IPv4 address,
 * optionally Base64-encoded, and the first five characters of the subscriber ID, reporting
 * failures as null, an unknown type or NONE instead of throwing.
 */
package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    /**
     * Each connected state is checked against its own AdNetType test on netTypeCtl, and no
     * connection, or any state without a branch, is never allowed.
     */
    public static boolean isNetTypeAllowed(final Context context, final int netTypeCtl) {
        NetState netState = getNetState(context);
        if (netState == NetState.NONE) {
            return false;
        } else if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(netTypeCtl);
        } else if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(netTypeCtl);
        } else if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(netTypeCtl);
        } else if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(netTypeCtl);
        }
        return false;
    }

    public static boolean hasNetState(final Context context) {
        return getNetState(context) != NetState.NONE;
    }

    public static boolean isWifi(Context context) {
        NetState netState = getNetState(context);
        return NetState.WIFI.equals(netState);
    }

    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    public static String getLocalIpAddressBase64() {
        String localIp = getLocalIpAddress();

        if (TextUtils.isEmpty(localIp)) {
            return null;
        }

        // Starting from an empty string means an encoding failure returns "" while a missing
        // address returns null.
        String encodeIp = "";

        try {
            // getBytes uses the platform default charset, and NO_WRAP keeps the output on one line
            // with no trailing newline.
            encodeIp = Base64.encodeToString(localIp.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
        }

        return encodeIp;

    }

    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are visited in enumeration order and the first match wins,
            // so on a device with several interfaces the result depends on that order; IPv6
            // addresses are skipped.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static NetState getNetState(final Context context) {
        NetState netState = toNetState(getNetworkType2(context));
        return netState;
    }

    /**
     * -1 is the unmetered sentinel produced by getNetworkType2, and NR is grouped with LTE as
     * MN4G. NETWORK_TYPE_UNKNOWN and any type not listed map to NONE, so a connected link of an
     * unlisted type counts as no network.
     */
    public static NetState toNetState(int netType) {
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetState.MN2G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetState.MN3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetState.MN4G;
            case -1:
                return NetState.WIFI;
            default:
                return NetState.NONE;
        }
    }

    public static int getNetworkType2(final Context context) {
        // Stays NETWORK_TYPE_UNKNOWN, which toNetState turns into NONE, when nothing is connected
        // or connecting, or when any call in the try throws.
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(ByteStringDecoder.decode(new byte[]{}, 59));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                // -1 marks an unmetered (Wi-Fi) connection
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // From API 16 on, being metered decides the result rather than the transport
                    // type: any unmetered link yields -1, and a metered Wi-Fi falls through to the
                    // telephony type.
                    if (!cm.isActiveNetworkMetered()) {
                        return -1;
                    }
                } else {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return -1;
                    }
                }
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(StringDecoder2.decode(new byte[]{}, 167));
                // Reached only for a metered connection, or a non-Wi-Fi one before API 16, so the
                // cellular data type picks the 2G/3G/4G class.
                return tm.getNetworkType();
            } else {
                networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * Returns null for an empty ID, an ID shorter than five characters, or any exception raised
     * while reading it.
     */
    public static String getImsiPrefix(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(ByteStringDecoder.decode(new byte[]{}, 49));
            String imsi = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(imsi)) {
                return null;
            } else if (imsi.length() >= 5) {
                return imsi.substring(0, 5);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}

package com.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.UUID;

import app.config2.LogUtils;
import app.sdk.bridge.SdkManager;

/**
 * 设备、安装与渠道标识；打开应用市场与网页
 */
public class DeviceInfo {

    public static final String TAG = "DeviceInfo";
    public static final String PREFS_NAME = "device_info";
    // manifest meta-data 中的渠道名
    public static final String CHANNEL_META = "CHANNEL";
    // 服务端地址覆盖（测试或私有部署时指向本机）
    public static final String HOST_META = "SERVER_HOST";

    private static Context sContext;
    private static String sHostOverride;

    public static void init(Activity activity) {
        if (activity != null) {
            sContext = activity.getApplicationContext();
        }
    }

    private static Context context() {
        return SdkManager.instance().getContext() != null ? SdkManager.instance().getContext() : sContext;
    }

    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getOrCreate(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String value = prefs.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    /**
     * 服务端地址：base + path；设置了地址覆盖（setHostOverride 或 meta-data SERVER_HOST）时改用覆盖地址 + path
     */
    public static String encryptToken(String base, String path) {
        String host = getHostOverride();
        return (TextUtils.isEmpty(host) ? base : host) + path;
    }

    public static void setHostOverride(String host) {
        sHostOverride = host;
    }

    public static String getHostOverride() {
        if (!TextUtils.isEmpty(sHostOverride)) {
            return sHostOverride;
        }
        Context context = context();
        return context == null ? "" : app.config2.DeviceInfo.getMetaData(context, HOST_META);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLibraryInstallId() {
        return getOrCreate("installId");
    }

    public static String getCachedInstallId() {
        return getLibraryInstallId();
    }

    public static String getLibraryDeviceId() {
        return getDeviceIdWithFallback();
    }

    public static String getOrCreateRandomId() {
        return getOrCreate("randomId");
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // 无权限或 Android 10 起不可读
            return "";
        }
    }

    private static String cached(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    // 已取得的 OAID（由取得它的一方存入 oaid）
    public static String getCachedOaid() {
        return cached("oaid");
    }

    // 登录得到的 token（由登录一方存入 token）
    public static String getCachedToken() {
        return cached("token");
    }

    /**
     * IMEI，其次 OAID，其次 Android ID，其次本机随机 id
     */
    public static String getDeviceIdWithFallback() {
        String id = getImei();
        if (TextUtils.isEmpty(id)) {
            id = getCachedOaid();
        }
        if (TextUtils.isEmpty(id)) {
            id = getDeviceId();
        }
        if (TextUtils.isEmpty(id)) {
            id = getOrCreateRandomId();
        }
        return id;
    }

    /**
     * 公共参数（json）：品牌、型号、系统版本、渠道
     */
    public static String getCommonParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", getBrand());
            json.put("model", getDeviceModel());
            json.put("os", Build.VERSION.SDK_INT);
            json.put("channel", getChannelName());
        } catch (Exception e) {
            LogUtils.logError(TAG, "common param", e);
        }
        return json.toString();
    }

    public static String getChannelName() {
        Context context = context();
        return context == null ? "" : app.config2.DeviceInfo.getMetaData(context, CHANNEL_META);
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getHashedSerial() {
        String serial = Clock.getSerialNumber();
        return TextUtils.isEmpty(serial) ? "" : bytesToHex(md5(serial));
    }

    public static float getScreenDensity() {
        Context context = context();
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * 在应用市场打开 pkg 的详情页
     */
    public static boolean launchPaymentApp(String pkg) {
        return startView("market://details?id=" + pkg);
    }

    public static boolean openUrl(String url) {
        return startView(url);
    }

    private static boolean startView(String url) {
        Context context = SdkManager.instance().getCurrentActivity() != null ? SdkManager.instance().getCurrentActivity() : context();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logError(TAG, url, e);
            return false;
        }
    }
}

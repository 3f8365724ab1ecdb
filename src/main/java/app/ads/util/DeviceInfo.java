/*
 * Gathers device, display, package and locale facts for the ad code and wraps a few package
 * actions such as installing an APK or launching another app. Identifiers are cached in static
 * volatile fields, and the device id and OAID are also persisted through one lazily created
 * PrefsStore, so a lookup tries the field, then the store, then the system source. Screen sizes
 * and the user agent are computed once and kept in their fields, where zero or an empty string
 * means not yet computed. Most system queries catch exceptions and return null, an empty string,
 * false or a negative sentinel instead of throwing.
 */
package app.ads.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.FileProvider;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.ad.util.AppState;
import app.ad.util.HashUtil;
import app.ad.util.Logger;
import app.ad.util.PrefsStore;
import app.ad.util.StringUtil;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {

    // Cached device id, filled by getDeviceId from the store or TelephonyManager; while it is null
    // or empty every call repeats the lookup.
    public static volatile String deviceId;
    public static volatile String oaid;
    // Empty means not fetched yet; getUserAgent keeps retrying until a non-empty value is stored
    // here.
    public static String userAgent = "";
    // Created once by getPrefsStore under double-checked locking; volatile lets other threads see
    // the fully built instance.
    public static volatile PrefsStore prefsStore;
    // Both screen-size caches use 0 as "not measured", so a device reporting a 0 dimension would
    // be re-measured on every call.
    public static volatile int minScreenSize;
    public static volatile int maxScreenSize;

    // Returns null rather than a hash of an empty value when getDeviceId yields nothing, for
    // example without phone permission or with a null context.
    public static String getHashedDeviceId(final Context context) {
        final String deviceId = DeviceInfo.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return HashUtil.hashString(deviceId);
        }
        return null;
    }

    public static String getRomVersion() {
        return ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 223), ByteStringDecoder.decode(new byte[]{}, 67));
    }

    // Rounds half up for positive input: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp; negative
    // values truncate toward zero instead.
    public static int pxToDp(final Context context, final float n) {
        return (int)(n / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Any failure is logged and swallowed, so callers get no signal that the installer did not
    // open.
    public static void installApk(final Context context, final String s) {
        try {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 117));
            final Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 220));
            // From API 24 a file URI passed in an intent is rejected, so the path is wrapped in a
            // content URI from FileProvider using an authority built from the package name plus a
            // suffix.
            if (Build.VERSION.SDK_INT >= 24) {
                // 268435457 is FLAG_ACTIVITY_NEW_TASK together with
                // FLAG_GRANT_READ_URI_PERMISSION, letting the installer read the content URI and
                // start from a non-activity context.
                intent.setFlags(268435457);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder2.decode(new byte[]{}, 202), new File(s)), StringDecoder2.decode(new byte[]{}, 108));
                }
                catch (Exception ex) {
                    // If no URI can be built for the file, nothing is launched.
                    Logger.error(ByteStringDecoder.decode(new byte[] { 52, 111, 122, 111, 109, 118, 87, 99, 43, 75, 51, 90, 115, 78, 121, 118, 10 }, 163), StringDecoder2.decode(new byte[]{}, 100), ex);
                    return;
                }
            }
            else {
                intent.setDataAndType(Uri.fromFile(new File(s)), StringDecoder2.decode(new byte[]{}, 239));
                // Only FLAG_ACTIVITY_NEW_TASK is needed here because a plain file URI requires no
                // grant.
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        }
        catch (Exception ex2) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 183), ex2);
        }
    }

    // Treats a package as installed only when the package manager knows it and reports application
    // info; lookup errors count as not installed.
    public static boolean isAppInstalled(final Context context, final String s) {
        final PackageInfo packageInfoSafe = getPackageInfoSafe(context, s, 0);
        return packageInfoSafe != null && packageInfoSafe.applicationInfo != null;
    }

    // 10 dp at density 1.5 gives 15 + 0.5 = 15.5, cast down to 15 px.
    public static int dpToPx(final Context context, final float n) {
        return (int)(n * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // The secure setting is hashed before it is returned; any exception, including one from
    // hashing, yields an empty string rather than null.
    public static String getAndroidId(final Context context) {
        try {
            return HashUtil.hashString(Settings.Secure.getString(context.getContentResolver(), ByteStringDecoder.decode(new byte[]{}, 109)));
        }
        catch (Exception ex) {
            return "";
        }
    }

    public static String getSelfVersionName(final Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    // Returns true only when the running-process list holds an entry with this pid whose name
    // equals the package name, so secondary processes named with a suffix return false.
    public static boolean isMainProcess(final Application application) {
        final ActivityManager activityManager = (ActivityManager)application.getSystemService(ByteStringDecoder.decode(new byte[]{}, 102));
        if (activityManager == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A missing service or an empty process list is reported as not the main process.
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info == null) {
                continue;
            }
            final String processName = info.processName;
            // this process, running under the package's own name
            if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, application.getPackageName())
                    && info.pid == android.os.Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    // Below API 23 the address comes from the Wi-Fi connection info; from 23 on it is read from
    // the network interface list. Exceptions give null.
    public static String getMacAddress2(final Context context) {
        String s = null;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                s = ((WifiManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 248))).getConnectionInfo().getMacAddress();
            }
            else {
                s = getMacFromInterfaces();
            }
        }
        catch (Exception ex) {}
        return s;
    }

    public static boolean hasPhonePermission(final Context context) {
        // Above API 28 the answer is always false without asking the system.
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        if (Build.VERSION.SDK_INT == 28) {
            // On API 28 a reflected system value decides whether one permission is checked; if it
            // does not match, execution falls through to the general check below.
            final String invokeStringMethod = ReflectionHelper.invokeStringMethod(StringDecoder2.decode(new byte[]{}, 208));
            if (StringDecoder2.decode(new byte[]{}, 108).equals(invokeStringMethod)) {
                final int myPid = android.os.Process.myPid();
                final int myUid = android.os.Process.myUid();
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                return context.checkPermission(ByteStringDecoder.decode(new byte[]{}, 110), myPid, myUid) == 0;
            }
        }
        final int myPid2 = android.os.Process.myPid();
        final int myUid2 = android.os.Process.myUid();
        return context.checkPermission(ByteStringDecoder.decode(new byte[]{}, 146), myPid2, myUid2) == 0;
    }

    // Uses the reflected value when non-empty, otherwise the default locale's language code such
    // as "en".
    public static String getLanguage2() {
        final String invokeStringMethodWithDefault = ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 209), "");
        if (TextUtils.isEmpty(invokeStringMethodWithDefault)) {
            return Locale.getDefault().getLanguage();
        }
        return invokeStringMethodWithDefault;
    }

    public static String getRomType() {
        Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 180), new Object[0]);
        Logger.debugAll(StringDecoder2.decode(new byte[]{}, 231), new Object[0]);
        String s;
        // Returns the first constant when either reflected lookup yields non-null, otherwise the
        // second.
        if (ReflectionHelper.invokeStringMethod(StringDecoder2.decode(new byte[]{}, 75)) != null || ReflectionHelper.invokeStringMethod(ByteStringDecoder.decode(new byte[]{}, 137)) != null) {
            s = StringDecoder2.decode(new byte[]{}, 201);
        }
        else {
            s = ByteStringDecoder.decode(new byte[]{}, 185);
        }
        return s;
    }

    public static String getMiuiVersion() {
        return ReflectionHelper.invokeStringMethodWithDefault(ByteStringDecoder.decode(new byte[]{}, 45), "");
    }

    // Inherits the sentinels of getPackageVersionCode: -1 when this package cannot be found, -2
    // when it is disabled.
    public static int getVersionCode(final Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    public static String getOsVersion(final Context context) {
        return Build.VERSION.RELEASE;
    }

    // Lookup order is the cached field, the PrefsStore, then TelephonyManager; only a non-empty
    // system value is written back to the store.
    public static String getDeviceId(final Context context) {
        if (TextUtils.isEmpty(DeviceInfo.deviceId)) {
            final PrefsStore prefsStore = getPrefsStore();
            DeviceInfo.deviceId = prefsStore.getString(ByteStringDecoder.decode(new byte[]{}, 142), null);
            if (TextUtils.isEmpty(DeviceInfo.deviceId)) {
                try {
                    // Without a context or phone permission the method returns null before the
                    // field is filled, so later calls repeat the store read.
                    if (context == null || !hasPhonePermission(context)) {
                        return null;
                    }
                    final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder2.decode(new byte[]{}, 73));
                    if (telephonyManager != null) {
                        DeviceInfo.deviceId = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(DeviceInfo.deviceId)) {
                        prefsStore.setString(StringDecoder2.decode(new byte[]{}, 139), DeviceInfo.deviceId);
                    }
                }
                catch (Exception ex) {}
            }
        }
        return DeviceInfo.deviceId;
    }

    // Returns the hardware address of the interface whose name matches the decoded name, or null
    // when none matches or enumeration fails.
    public static String getMacFromInterfaces() {
        String s = null;
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return s;
            }
        }
        catch (Exception ex) {
            return s;
        }
        final String interfaceName = ByteStringDecoder.decode(new byte[]{}, 178);
        try {
            while (networkInterfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface != null && TextUtils.equals(interfaceName, networkInterface.getName())) {
                    final byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    // Interfaces without an address are skipped and the search continues rather
                    // than giving up.
                    if (hardwareAddress == null || hardwareAddress.length <= 0) {
                        continue;
                    }
                    final StringBuilder sb = new StringBuilder();
                    final int length = hardwareAddress.length;
                    for (int n = 0; n < length; ++n) {
                        sb.append(String.format(ByteStringDecoder.decode(new byte[]{}, 44), hardwareAddress[n]));
                    }
                    final int length2 = sb.length();
                    if (length2 > 0) {
                        // The final character of the joined per-byte output is dropped, so no
                        // trailing character from the last byte remains.
                        sb.deleteCharAt(length2 - 1);
                    }
                    return sb.toString();
                }
            }
        }
        catch (Exception ex) {}
        return s;
    }

    public static String getSysVersionProp() {
        return ReflectionHelper.invokeStringMethodWithDefault(ByteStringDecoder.decode(new byte[]{}, 49), "");
    }

    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Real metrics include system bars, so the value may exceed the app window; the result is
    // orientation independent, e.g. 1080 for a 1080x2340 display.
    public static int getMinScreenSize(final Context context) {
        if (DeviceInfo.minScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 242))).getDefaultDisplay().getRealMetrics(displayMetrics);
                DeviceInfo.minScreenSize = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
            else {
                DeviceInfo.minScreenSize = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return DeviceInfo.minScreenSize;
    }

    // Returns -1 when the package cannot be looked up and -2 when it exists but its application is
    // disabled, otherwise its versionCode.
    public static int getPackageVersionCode(final Context context, final String s) {
        final PackageInfo packageInfoSafe = getPackageInfoSafe(context, s, 0);
        if (packageInfoSafe == null) {
            return -1;
        }
        if (!packageInfoSafe.applicationInfo.enabled) {
            return -2;
        }
        return packageInfoSafe.versionCode;
    }

    public static String getOaid() {
        return ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 147), "");
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Returns -1.0f on failure, so callers dividing by the result must check for it.
    public static float getDensity(final Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        }
        catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 79), ex);
            return -1.0f;
        }
    }

    // Masks uiMode with 0x30 (UI_MODE_NIGHT_MASK) and compares with 0x20 (UI_MODE_NIGHT_YES); a
    // null context counts as light mode.
    public static boolean isDarkMode(final Context context) {
        return context != null && (context.getApplicationContext().getResources().getConfiguration().uiMode & 0x30) == 0x20;
    }

    // Uses the cached field, then the store, and otherwise derives a value by hashing the MAC from
    // getMacAddress2 and persisting it; with no MAC the result stays null or empty and the next
    // call tries again.
    public static String resolveOaid(final Context context) {
        if (TextUtils.isEmpty(DeviceInfo.oaid)) {
            oaid = getPrefsStore().getString(ByteStringDecoder.decode(new byte[]{}, 212), null);
            if (TextUtils.isEmpty(oaid)) {
                final String macAddress2 = getMacAddress2(context);
                if (!TextUtils.isEmpty(macAddress2)) {
                    oaid = HashUtil.hashString(macAddress2);
                    final PrefsStore prefsStore = getPrefsStore();
                    final String str = oaid;
                    prefsStore.setString(StringDecoder2.decode(new byte[]{}, 120), str);
                }
            }
        }
        // Logs whatever value results, including null.
        Logger.info(ByteStringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 108) + oaid);
        return oaid;
    }

    public static String getPackageVersionName(final Context context, final String s) {
        final PackageInfo packageInfoSafe = getPackageInfoSafe(context, s, 0);
        if (packageInfoSafe != null) {
            return packageInfoSafe.versionName;
        }
        return null;
    }

    // Same caching and version split as getMinScreenSize but keeps the longer side, e.g. 2340 for
    // a 1080x2340 display.
    public static int getMaxScreenSize(final Context context) {
        if (DeviceInfo.maxScreenSize == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 100))).getDefaultDisplay().getRealMetrics(displayMetrics);
                DeviceInfo.maxScreenSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
            else {
                DeviceInfo.maxScreenSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return DeviceInfo.maxScreenSize;
    }

    // Prefers the application context; a null context comes back as null.
    public static Context getAppContext(final Context context) {
        return (context != null && context.getApplicationContext() != null) ? context.getApplicationContext() : context;
    }

    // Wraps getPackageInfo so that an unknown package or any other error yields null instead of an
    // exception.
    public static PackageInfo getPackageInfoSafe(final Context context, final String s, final int n) {
        try {
            return context.getPackageManager().getPackageInfo(s, n);
        }
        catch (Exception ex) {
            return null;
        }
    }

    // Not synchronized, so concurrent first calls may each query the platform; the last non-empty
    // write wins.
    public static String getUserAgent() {
        if (StringUtil.isNotEmpty(DeviceInfo.userAgent)) {
            return DeviceInfo.userAgent;
        }
        // Prepares a looper for the calling thread if it has none, since the WebView fallback
        // needs a looper thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                // From API 17 the default agent is read without creating a WebView.
                DeviceInfo.userAgent = WebSettings.getDefaultUserAgent(AppState.getAppContext());
            }
            else {
                final WebView webView = new WebView(AppState.getAppContext());
                DeviceInfo.userAgent = webView.getSettings().getUserAgentString();
            }
        }
        catch (Exception ex) {}
        return DeviceInfo.userAgent;
    }

    // The second null check inside the lock stops two threads that both saw null from creating two
    // stores.
    public static PrefsStore getPrefsStore() {
        if (DeviceInfo.prefsStore == null) {
            synchronized (DeviceInfo.class) {
                if (DeviceInfo.prefsStore == null) {
                    DeviceInfo.prefsStore = new PrefsStore(StringDecoder2.decode(new byte[]{}, 66));
                }
            }
        }
        return DeviceInfo.prefsStore;
    }

    // Gives the full locale form such as "en_US", or an empty string when no default locale
    // exists.
    public static String getLocaleString() {
        String s = "";
        if (Locale.getDefault() != null) {
            s = Locale.getDefault().toString();
        }
        return s;
    }

    // Returns false when the package has no launch intent or starting it throws.
    public static boolean launchApp(final Context context, final String s) {
        try {
            final Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(s);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        }
        catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 144), ex);
        }
        return false;
    }

    // Falls back to a fixed constant when the build's incremental version is empty.
    public static String getIncrementalVersion() {
        String s;
        if (TextUtils.isEmpty(Build.VERSION.INCREMENTAL)) {
            s = ByteStringDecoder.decode(new byte[]{}, 231);
        }
        else {
            s = Build.VERSION.INCREMENTAL;
        }
        return s;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Tries a reflected system value first; on API 24 and above it then reads the first element of
    // a reflected list-like object, its count checked to be positive, and takes its String result.
    public static String getRegion() {
        String locale = ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 11), "");
        try {
            if (!TextUtils.isEmpty(locale)) {
                return locale;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                final Class<?> forName = Class.forName(StringDecoder2.decode(new byte[]{}, 226));
                final Object invoke = forName.getMethod(StringDecoder2.decode(new byte[]{}, 252)).invoke(null);
                final Object invoke2 = invoke.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 188)).invoke(invoke);
                if (invoke2 instanceof Integer && (Integer) invoke2 > 0) {
                    final Object invoke3 = invoke.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 234), Integer.TYPE).invoke(invoke, 0);
                    final Object invoke4 = invoke3.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 187)).invoke(invoke3);
                    if (invoke4 instanceof String) {
                        locale = (String)invoke4;
                    }
                }
            }
        }
        catch (Exception ex) {
            // Reflection errors return the value found so far, skipping the country fallback
            // below, so an empty string can be returned.
            return locale;
        }
        // falls back to the default locale's country
        try {
            if (TextUtils.isEmpty(locale)) {
                locale = Locale.getDefault().getCountry();
            }
        }
        catch (Exception ex2) {}
        return locale;
    }
}

/*
 * Static helpers that pick a device identifier, build an uppercase request signature over sorted
 * parameters, read an integer version from a bundled asset, turn AdExtras into an AppConfig, check
 * the configured channel and detect the main thread. No method keeps state between calls; each
 * reads DeviceInfo, BannerConfig, assets or its arguments and returns a fresh result.
 */
package app.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceInfo;

import app.banner.BannerConfig;
import app.config2.HashUtils;
import app.config2.LogUtils;
import app.ad.model.AdExtras;
import app.strings.StringDecoder;
import app.shield.text.strings.codec.TextDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AppInfoUtils {

    /**
     * Tries the sources in a fixed order and returns the first non-empty one: IMEI, then the
     * cached OAID, then the cached install ID, then a random ID from DeviceInfo; if every source
     * is empty the result is an empty string, never null.
     */
    public static String resolveId() { // 用户唯一ID 通过判断逻辑选择最合理的id
        String anyString = null;
        anyString = DeviceInfo.getImei();
        if (!TextUtils.isEmpty(anyString)) return anyString;
        anyString = DeviceInfo.getCachedOaid();
        if (!TextUtils.isEmpty(anyString)) return anyString;
        anyString = DeviceInfo.getCachedInstallId();
        if (!TextUtils.isEmpty(anyString)) return anyString;
        anyString = DeviceInfo.getOrCreateRandomId();
        if (!TextUtils.isEmpty(anyString)) return anyString;
        return "";
    }


    // 构建签名
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        // The TreeMap orders keys ascending, so the same parameters give the same signature
        // whatever the HashMap iteration order; a null key would throw here because natural
        // ordering cannot compare it.
        Map<String, String> tree = new TreeMap<String, String>(params);
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            // Entries with null or empty values are left out, so {a=1, b=""} signs the same as
            // {a=1}.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                if (StringDecoder.decode(new byte[]{}, 103).equals(entry.getKey()))
                    continue;
                buffer.append(entry.getKey()).append(TextDecoder.decode(new byte[]{}, 246))
                        .append(entry.getValue())
                        .append(TextDecoder.decode(new byte[]{}, 156));
            }
        }
        // The library device ID goes after all parameters, so identical parameters from two
        // devices give different signatures.
        buffer.append(StringDecoder.decode(new byte[]{}, 48)).append(DeviceInfo.getLibraryDeviceId());
        return HashUtils.digest2(buffer.toString()).toUpperCase();
    }

    public static int readAssetVersion(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        String fileName = StringDecoder.decode(new byte[]{}, 10) + File.separator + TextDecoder.decode(new byte[]{}, 138);
        String content = null;
        try {
            inputStream = assetManager.open(fileName);
            // The buffer is sized from available() and filled in one read; an IOException while
            // opening or reading leaves content null, which the check below turns into a version
            // of 0.
            int len = inputStream.available();
            byte[] array = new byte[len];
            inputStream.read(array);
            content = new String(array, StringDecoder.decode(new byte[]{}, 63));
        } catch (IOException ignored) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
        }
        String message = StringDecoder.decode(new byte[]{}, 206) + content;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 85), message);
        if (TextUtils.isEmpty(content)) return 0;
        // A decoded substring is removed and whitespace trimmed before parsing, so "  12 " yields
        // 12; text that is still not a number throws NumberFormatException out of this method.
        Integer value = Integer.valueOf(content.replace(StringDecoder.decode(new byte[]{}, 29), "").trim());
        String version = StringDecoder.decode(new byte[]{}, 181) + value;
        LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 185), version);
        return value;
    }

    public static AppConfig toAppInfo(AdExtras adExtras) {
        if (adExtras == null) return null;
        AppConfig appInfo = new AppConfig();
        String slot = adExtras.getSlot();
        String appId = adExtras.getAppId();
        String source = adExtras.getSource();
        appInfo.setUrl(adExtras.getCampaign());
        // Empty slot, appId and source fall back to 0, 0 and -1, while non-empty non-numeric
        // values throw NumberFormatException; note the campaign becomes the URL and the extras'
        // URL becomes the host.
        appInfo.setType(TextUtils.isEmpty(slot) ? 0 : Integer.valueOf(slot));
        appInfo.setCount(TextUtils.isEmpty(appId) ? 0 : Integer.valueOf(appId));
        appInfo.setHost(adExtras.getUrl());
        appInfo.setPageIndex(TextUtils.isEmpty(source) ? -1 : Integer.valueOf(source));
        appInfo.setMessage(TextDecoder.decode(new byte[]{}, 228));
        appInfo.setStatus(0);
        return appInfo;
    }

    public static boolean isDefaultChannel() {
        String channel = BannerConfig.getCoreInstance().getChannel(StringDecoder.decode(new byte[]{}, 6));
        String msg = StringDecoder.decode(new byte[]{}, 164) + channel;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 128), msg);
        // A missing or empty channel counts as the default; otherwise the lowercased channel must
        // equal the decoded constant.
        if (TextUtils.isEmpty(channel)) return true;
        String lowerChannel = channel.toLowerCase();
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 2), lowerChannel)) return true;
        return false;
    }

    public static boolean isMainThread() {
        // Compares thread IDs, so this is true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
}

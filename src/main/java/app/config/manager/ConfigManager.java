/*
 * Keeps two string-keyed maps of configuration values that persist as JSON text in PrefsStore, and
 * holds a server key/value pair filled in by an asynchronous HTTP fetch. The load methods merge
 * stored JSON into the maps, and the save methods write non-empty maps back as JSON. updateConfig
 * replaces configMap, while loadJsonConfig merges into cacheMap. The class also builds and sends
 * analytics events through AppEventReporter, reads and bumps preference counters, checks network
 * availability and offers gzip helpers. Callers reach the shared state through the lazily created
 * singleton.
 */
package app.config.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import app.eventbus.http.HttpClientManager;
import app.eventbus.http.HttpRequester;
import app.eventbus.http.HttpResponse;
import app.config2.TimeSync;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.remote.config.AppEventReporter;
import app.sdk.bridge.StatsReporter;
import app.strings.decode.DecodedStrings;
import app.text.codec.PrimaryText;
import app.text.codec.SecondaryText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Created by getInstance on first use; it has no locking, so two threads racing on the first
     * call could each build an instance.
     */
    public static ConfigManager instance;
    /**
     * Empty until a fetchRemoteConfig callback succeeds; getSavedKey reads it first while it is
     * non-empty.
     */
    public String serverKey = "";
    public String serverValue = "";
    /**
     * Filled by loadCache and loadJsonConfig and written to preferences by saveCache; entries are
     * only added or overwritten, never removed here.
     */
    public HashMap<String, Object> cacheMap = new HashMap<>();

    /**
     * Unlike cacheMap, updateConfig clears this map before copying new data in, while
     * loadConfigCache merges into it.
     */
    public HashMap<String, Object> configMap = new HashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Inflates the data in 1024-byte reads and returns null if any read fails, so callers must
     * handle a null result.
     */
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream inputstream = null;
        GZIPInputStream gzipinputstream = null;
        byte[] uncompressedData = null;
        ByteArrayOutputStream bytearrayoutputstream = null;
        try {
            inputstream = new ByteArrayInputStream(data);
            gzipinputstream = new GZIPInputStream(inputstream);
            byte[] buffer = new byte[1024];
            bytearrayoutputstream = new ByteArrayOutputStream();

            int len;

            while ((len = gzipinputstream.read(buffer, 0, buffer.length)) != -1) {
                bytearrayoutputstream.write(buffer, 0, len);
            }

            uncompressedData = bytearrayoutputstream.toByteArray();

            bytearrayoutputstream.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(PrimaryText.decode(new byte[]{}, 218), PrimaryText.decode(new byte[]{}, 12) + e);
        } finally {
            try {
                if (bytearrayoutputstream != null) {
                    bytearrayoutputstream.close();
                }

                if (gzipinputstream != null) {
                    gzipinputstream.close();
                }

                if (inputstream != null) {
                    inputstream.close();

                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                LogUtils.logInfo(PrimaryText.decode(new byte[]{}, 216), PrimaryText.decode(new byte[]{}, 33) + closeError);
            }

        }

        return uncompressedData;
    }

    /**
     * Closing the GZIP stream before toByteArray is what writes the gzip trailer; reading the
     * buffer first would give a truncated stream. Returns null on IOException.
     */
    public byte[] gzip(String data) {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(data.getBytes().length);
        byte[] compressedData = null;
        try {
            GZIPOutputStream gzipoutputstream = new GZIPOutputStream(bytearrayoutputstream);
            gzipoutputstream.write(data.getBytes());
            gzipoutputstream.close();
            compressedData = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedData;
    }

    /**
     * Resolves the key in order: the in-memory serverKey, then the stored preference, then a token
     * built by DeviceInfo.encryptToken. The fallback is not saved, so it is rebuilt on each call
     * until one of the first two is set.
     */
    public String getSavedKey() {
        if (!TextUtils.isEmpty(serverKey)) return serverKey;
        String savedKey = PrefsStore.getString(PrimaryText.decode(new byte[]{}, 219), "");
        if (TextUtils.isEmpty(savedKey)) {
            savedKey = DeviceInfo.encryptToken(PrimaryText.decode(new byte[]{}, 38), PrimaryText.decode(new byte[]{}, 42));
        }
        return savedKey;
    }

    /**
     * Uses the same order as getSavedKey: the in-memory value, then the stored preference, then
     * DecodedStrings.textValue when both are empty.
     */
    public String getServerValue() {
        if (!TextUtils.isEmpty(serverValue)) return serverValue;
        String savedValue = PrefsStore.getString(SecondaryText.decode(new byte[]{}, 245), "");
        if (TextUtils.isEmpty(savedValue)) {
            savedValue = DecodedStrings.textValue;
        }
        return savedValue;
    }

    public String getSavedValue() {
        return PrefsStore.getString(SecondaryText.decode(new byte[]{}, 126), "");
    }

    /**
     * Merges the stored JSON object into cacheMap without clearing it first. If the JSON cannot be
     * parsed, the error is logged and entries already copied stay in place.
     */
    public void loadCache() {
        try {
            String cache = PrefsStore.getString(SecondaryText.decode(new byte[]{}, 112), "");
            if (!TextUtils.isEmpty(cache)) {
                LogUtils.logWarn(SecondaryText.decode(new byte[]{}, 212), SecondaryText.decode(new byte[]{}, 243) + cache);
                JSONObject json = new JSONObject(cache);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = json.get(key);
                    cacheMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 200), PrimaryText.decode(new byte[]{}, 212) + e);
        }
    }

    /**
     * An empty map is not written, so the previously stored JSON stays in preferences rather than
     * being erased.
     */
    public void saveCache() {
        if (cacheMap != null && cacheMap.size() > 0) {
            JSONObject json = new JSONObject(cacheMap);
            PrefsStore.putString(PrimaryText.decode(new byte[]{}, 157), json.toString());
        }
    }

    /**
     * Reads a stored id first and asks the analytics SDK only when that is empty. An empty SDK
     * answer returns "" without storing anything, and any exception still returns whatever was
     * read from preferences.
     */
    public String getUmengId(Context mContext) {
        String umengId = PrefsStore.getString(PrimaryText.decode(new byte[]{}, 96), "");
        try {
            if (TextUtils.isEmpty(umengId)) {
                umengId = UMConfigure.getUmengZID(mContext);
                if (TextUtils.isEmpty(umengId)) {
                    return "";
                }
                PrefsStore.putString(SecondaryText.decode(new byte[]{}, 87), umengId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return umengId;
    }

    /**
     * Defaults to false when the preference has never been written.
     */
    public boolean isEnabled() {
        return PrefsStore.getBoolean(SecondaryText.decode(new byte[]{}, 43), false);
    }

    /**
     * Each top-level JSON field overwrites the cacheMap entry of the same name, then the whole map
     * is saved. saveCache still runs when value is empty, which rewrites the stored cache with the
     * current map if it has entries.
     */
    public void loadJsonConfig(String value) {
        LogUtils.logWarn(SecondaryText.decode(new byte[]{}, 198), PrimaryText.decode(new byte[]{}, 109) + value);
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject json = new JSONObject(value);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object v = json.get(key);
                    cacheMap.put(key, v);
                    LogUtils.logWarn(SecondaryText.decode(new byte[]{}, 194), SecondaryText.decode(new byte[]{}, 136) + key + PrimaryText.decode(new byte[]{}, 209) + v);
                }
            }
            saveCache();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 64), PrimaryText.decode(new byte[]{}, 165) + e);
        }
    }

    /**
     * Defaults to 60 when unset; the unit is not fixed by this code.
     */
    public int getRetryInterval() {
        return PrefsStore.getInt(SecondaryText.decode(new byte[]{}, 54), 60);
    }

    /**
     * Sends an asynchronous GET and returns before any reply. The callback parses the string from
     * resp.getContentType() as JSON. The key comes from a nested object and the value from a
     * top-level field. Both fields are assigned only after both reads succeed, so a parse failure
     * leaves the previous values in place. Until a reply arrives, getSavedKey and getServerValue
     * use their fallbacks.
     */
    public void fetchRemoteConfig() {
        PrimaryText.decode(new byte[]{}, 255);
        HttpClientManager.getInstance().getFormAsync(DeviceInfo.encryptToken(PrimaryText.decode(new byte[]{}, 241), ""), null, new HttpRequester.Callback() {
            @Override
            public void onResponse(HttpResponse resp) {
                if (!TextUtils.isEmpty(resp.getContentType())) {
                    try {
                        JSONObject json = new JSONObject(resp.getContentType());
                        JSONObject configJson = json.getJSONObject(PrimaryText.decode(new byte[]{}, 198));
                        String key = configJson.optString(PrimaryText.decode(new byte[]{}, 151));
                        String value = json.optString(SecondaryText.decode(new byte[]{}, 29));
                        // These assignments happen on whatever thread HttpClientManager uses for
                        // callbacks, and the fields are not volatile.
                        serverKey = key;
                        serverValue = value;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logInfo(SecondaryText.decode(new byte[]{}, 99), SecondaryText.decode(new byte[]{}, 62) + e.getMessage());
                    }
                } else {
                    LogUtils.logWarn(SecondaryText.decode(new byte[]{}, 27), SecondaryText.decode(new byte[]{}, 85));
                }
            }
        }, SecondaryText.decode(new byte[]{}, 228));
    }

    /**
     * Defaults to 30 when unset.
     */
    public int getIntervalSeconds() {
        return PrefsStore.getInt(PrimaryText.decode(new byte[]{}, 168), 30);
    }

    /**
     * A null or empty input leaves configMap and the stored copy unchanged. Otherwise the map is
     * replaced entirely and then persisted.
     */
    public void updateConfig(Map<String, Object> dataList) {
        try {
            if (dataList != null && dataList.size() > 0) {
                LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 56), PrimaryText.decode(new byte[]{}, 118) + dataList);
                if (configMap != null) {
                    configMap.clear();
                    configMap.putAll(dataList);
                    saveConfig();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 240), SecondaryText.decode(new byte[]{}, 179) + e);
        }
    }

    /**
     * Defaults to 1 when no version has been stored.
     */
    public int getVersion() {
        return PrefsStore.getInt(PrimaryText.decode(new byte[]{}, 18), 1);
    }

    /**
     * Merges into configMap rather than replacing it, so keys set earlier by updateConfig survive
     * unless the stored JSON has the same name.
     */
    public void loadConfigCache() {
        try {
            String cache = PrefsStore.getString(PrimaryText.decode(new byte[]{}, 44), "");
            if (!TextUtils.isEmpty(cache)) {
                LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 121), PrimaryText.decode(new byte[]{}, 166) + cache);
                JSONObject json = new JSONObject(cache);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object obj = json.get(key);
                    configMap.put(key, obj);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(PrimaryText.decode(new byte[]{}, 48), SecondaryText.decode(new byte[]{}, 159) + e);
        }
    }

    /**
     * Skips the write when configMap is empty, so the stored JSON remains from the last non-empty
     * save.
     */
    public void saveConfig() {
        if (configMap != null && configMap.size() > 0) {
            JSONObject json = new JSONObject(configMap);
            PrefsStore.putString(SecondaryText.decode(new byte[]{}, 234), json.toString());
        }
    }

    /**
     * Maps six known type strings to a parent event name; any other type is reported unchanged
     * under its own name. Both type and value must be non-null, because type.equals and
     * value.keySet are called directly.
     */
    public void reportEvent(String type, HashMap<String, String> value) {
        HashMap<String, Object> resultMap = new HashMap<>();
        String parentEvent = "";
        if (type.equals(PrimaryText.decode(new byte[]{}, 182))) {
            parentEvent = SecondaryText.decode(new byte[]{}, 161);
        } else if (type.equals(SecondaryText.decode(new byte[]{}, 221))) {
            parentEvent = SecondaryText.decode(new byte[]{}, 82);
        } else if (type.equals(PrimaryText.decode(new byte[]{}, 58))) {
            parentEvent = SecondaryText.decode(new byte[]{}, 187);
        } else if (type.equals(PrimaryText.decode(new byte[]{}, 152))) {
            parentEvent = SecondaryText.decode(new byte[]{}, 163);
        } else if (type.equals(PrimaryText.decode(new byte[]{}, 5))) {
            parentEvent = PrimaryText.decode(new byte[]{}, 239);
        } else if (type.equals(PrimaryText.decode(new byte[]{}, 135))) {
            parentEvent = PrimaryText.decode(new byte[]{}, 76);
        }
        Iterator<String> iterator = value.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // One key is dropped from the parameters before reporting.
            if (PrimaryText.decode(new byte[]{}, 33).equals(key)) continue;
            Object obj = value.get(key);
            // Values whose key contains a marker substring are sent as integers when they parse.
            // For example "12" becomes 12, while "abc" stays the string "abc" after the
            // NumberFormatException. Empty values skip parsing.
            if (key.contains(PrimaryText.decode(new byte[]{}, 144)) && !TextUtils.isEmpty((CharSequence) obj)) {
                try {
                    resultMap.put(key, Integer.parseInt((String) obj));
                } catch (Exception e) {
                    resultMap.put(key, obj);
                }
            } else {
                resultMap.put(key, obj);
            }
        }
        if (parentEvent.length() > 0) {
            // For three specific types, an extra event is sent first, named from a prefix, one
            // entry of value and the parent event. It uses the same parameter map.
            if (type.equals(PrimaryText.decode(new byte[]{}, 153)) || type.equals(SecondaryText.decode(new byte[]{}, 220)) || type.equals(SecondaryText.decode(new byte[]{}, 21))) {
                String genJsonEvent = SecondaryText.decode(new byte[]{}, 83) + (String) value.get(SecondaryText.decode(new byte[]{}, 229)) + PrimaryText.decode(new byte[]{}, 34) + parentEvent;
                AppEventReporter.getInstance().reportEvent(genJsonEvent, resultMap);
            }
            String status = value.get(PrimaryText.decode(new byte[]{}, 215));
            // When the parent name contains a marker substring, a fixed string replaces the status
            // taken from value in the event name.
            String typeValue = parentEvent.contains(PrimaryText.decode(new byte[]{}, 88)) ? SecondaryText.decode(new byte[]{}, 245) : status;
            // The name is built by joining literal pieces, one entry of value, typeValue and
            // parentEvent; a missing entry is concatenated as "null".
            String event = SecondaryText.decode(new byte[]{}, 28) + (String) value.get(PrimaryText.decode(new byte[]{}, 185)) + SecondaryText.decode(new byte[]{}, 253) + typeValue + SecondaryText.decode(new byte[]{}, 216) + parentEvent;
            AppEventReporter.getInstance().reportEvent(event, resultMap);
        } else {
            AppEventReporter.getInstance().reportEvent(type, resultMap);
        }
    }

    /**
     * Starts from true, so a thrown exception makes the method report the network as available.
     * Only a missing ConnectivityManager or an absent or unavailable active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean bRet = true;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(PrimaryText.decode(new byte[]{}, 76));
            if (mConnectivityManager == null)
                bRet = false;
            else {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                bRet = (mNetworkInfo != null && mNetworkInfo.isAvailable());
            }
        } catch (Throwable connectionException) {
            // Surpress exceptions here
            connectionException.printStackTrace();
            LogUtils.logInfo(SecondaryText.decode(new byte[]{}, 170), SecondaryText.decode(new byte[]{}, 6) + connectionException);
        }
        return bRet;
    }

    /**
     * Builds timing parameters. The first entry is the milliseconds since
     * AppEventReporter.lastActiveTime, clamped at 0 so clock skew never gives a negative value.
     * The data argument is not read.
     */
    public HashMap<String, Object> buildReportParams(String data, int duration) {
        /**
         * duration：耗时  s，为0时按启动时间计算
         */
        HashMap<String, Object> resultMap = new HashMap<>();
        int diff = (int) (TimeSync.getInstance().getNow().getTime() - AppEventReporter.getInstance().lastActiveTime);
        if (diff < 0) {
            diff = 0;
        }
        resultMap.put(PrimaryText.decode(new byte[]{}, 127), diff);
        int dValue = duration;
        // Zero means measure from StatsReporter.getStartTime() to the TimeSync clock. For example,
        // a start 25,000 ms earlier gives dValue 25.
        if (duration == 0) {
            dValue = (int) ((TimeSync.getInstance().getNow().getTime() - StatsReporter.getStartTime()) / 1000);
        }
        // Values over 40 are capped. For example, 55 stores 40 under two keys and adds a third
        // entry flagging the cap, while 25 stores 25 under two other keys with no flag.
        if (dValue > 40) {
            //过长超过40
            resultMap.put(SecondaryText.decode(new byte[]{}, 91), 40);
            resultMap.put(PrimaryText.decode(new byte[]{}, 176), 40);
            resultMap.put(PrimaryText.decode(new byte[]{}, 88), SecondaryText.decode(new byte[]{}, 198));
        } else {
            resultMap.put(PrimaryText.decode(new byte[]{}, 54), dValue);
            resultMap.put(PrimaryText.decode(new byte[]{}, 76), dValue);
        }
        return resultMap;
    }

    /**
     * Writes straight through to PrefsStore with no caching in this class.
     */
    public void saveInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /**
     * Synchronized so that concurrent callers on this instance cannot interleave the read and the
     * write and lose an increment. A missing key starts at 0; for example, stored 3 with val 2
     * stores and returns 5. A negative val decrements.
     */
    public synchronized int incrementCount(String key, int val) {
        int current = PrefsStore.getInt(key, 0);
        current += val;
        PrefsStore.putInt(key, current);
        return current;
    }

    /**
     * Uses the device wall clock, not the TimeSync clock that buildReportParams reads.
     */
    public void recordStartTime() {
        StatsReporter.startTime = System.currentTimeMillis();
    }

}

/*
 * Fetches configuration entries for a list of keys from a remote endpoint and caches them through
 * ConfigManager2. fetchConfig first asks isConfigExpired whether the cached entry needs a refresh,
 * then requestConfigs sends one blocking HTTP request whose body lists each key with its current
 * cached value. handleResponse pushes each key's next allowed request time into lastRequestTimes
 * and passes the returned array to parseConfigArray. That method routes each item to one of three
 * save paths by its numeric fields and writes placeholder records for requested keys the server
 * left out. The static isUploading flag allows one request at a time, and every stored record gets
 * a random expiry one to two days ahead.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.SettingsManager;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared across threads, so callers use the class methods directly and
 * never create an instance.
 */
public class CloudConfigManager {
    private static final String KEY_CONFIG_VERSION = StringDecoder2.decode(new byte[]{}, 205);
    public static final String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 233);
    public static final String KEY_DEVICE_ID = ByteStringDecoder.decode(new byte[]{}, 169);
    public static final String KEY_SDK_VERSION = StringDecoder2.decode(new byte[]{}, 57);
    public static final String KEY_PACKAGE_NAME = ByteStringDecoder.decode(new byte[]{}, 128);
    public static final String KEY_REGION = ByteStringDecoder.decode(new byte[]{}, 72);
    public static final String KEY_MODEL = ByteStringDecoder.decode(new byte[]{}, 73);
    public static final String KEY_TIMESTAMP = ByteStringDecoder.decode(new byte[]{}, 4);
    private static final String KEY_ITEM_ID = ByteStringDecoder.decode(new byte[]{}, 65);
    private static final String KEY_ITEM_TYPE = ByteStringDecoder.decode(new byte[]{}, 147);
    private static final String KEY_OAID = StringDecoder2.decode(new byte[]{}, 28);
    public static final String KEY_CONFIG_URL = ByteStringDecoder.decode(new byte[]{}, 62);
    private static final String KEY_PAYLOAD = StringDecoder2.decode(new byte[]{}, 236);
    private static final String KEY_SIGNATURE = StringDecoder2.decode(new byte[]{}, 115);
    /**
     * Thirty minutes; markRequested sets each key's next allowed request this far ahead of the
     * moment the response arrived.
     */
    private static final long THROTTLE_INTERVAL_MS = 1800000;
    /**
     * Set while a request is in flight so that a second concurrent requestConfigs call returns at
     * once instead of sending a parallel request.
     */
    private static AtomicBoolean isUploading = new AtomicBoolean(false);
    /**
     * Maps a config key to the earliest time, in epoch milliseconds, at which it may be requested
     * again.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();
    /**
     * Built when the class loads and bound to the main looper, so handleMessage runs on the main
     * thread and hands real work to TaskExecutor.
     */
    private static ConfigHandler configHandler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> enabledFlags = new ConcurrentHashMap<>();
    /**
     * Forty-eight hours; a cached expiry lying further than this in the future is treated as
     * invalid. parseConfigArray never stores one more than two days ahead.
     */
    private static final long CACHE_EXPIRE_MS = 172800000;
    private static final int RESULT_OK = 0;
    private static final int MODE_REPLACE = 0;
    private static final int MODE_UPDATE = 1;
    private static final int MODE_REMOVE = 2;
    private static final int MAX_PRIORITY = 100;
    private static final String KEY_EXTRA = StringDecoder2.decode(new byte[]{}, 39);
    private static final String KEY_TAG = ByteStringDecoder.decode(new byte[]{}, 81);

    /**
     * Returns the live shared map, not a snapshot, so changes made by a caller are seen by every
     * other user.
     */
    public static ConcurrentHashMap getEnabledFlags() {
        return enabledFlags;
    }

    public static ConfigHandler getHandler() {
        return configHandler;
    }

    /**
     * Reports only whether the throttle window has passed; requestConfigs itself never checks
     * this, so callers must ask before fetching.
     */
    public static boolean canRequest(String key) {
        return isRequestDue(key);
    }

    /**
     * Despite its name, createTime of a cached record holds the expiry moment written by the save
     * methods, so it is compared against the current time.
     */
    private static boolean isConfigExpired(String key) {
        boolean networkAvailable = NetworkUtils.isConnected();
        // When offline this reports not expired, so fetchConfig skips the request rather than
        // sending one that would fail.
        if (!networkAvailable) {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 201), ByteStringDecoder.decode(new byte[]{}, 170));
            return false;
        }
        CacheRecord cacheRecord = ConfigManager2.getInstance().getEntry(key);
        if (cacheRecord == null) {
            // A key with no cached record always needs fetching.
            return true;
        }
        long createTime = cacheRecord.createTime;
        // Example with now = 1,000,000: stored 900,000 is already past, so expired; stored
        // 1,000,000 + 49 hours lies beyond the 48-hour bound, so expired; stored now + 10 hours is
        // still valid.
        return createTime < System.currentTimeMillis() || createTime - System.currentTimeMillis() > CACHE_EXPIRE_MS;
    }

    // The stored time is the earliest moment at which the key may be requested again.
    private static boolean isRequestDue(String key) {
        Long time = lastRequestTimes.get(key);
        // Example: a stored time of now + 10 minutes blocks the request, while now − 1 second
        // allows it. A time more than 30 minutes ahead also allows it, which covers a device clock
        // set backwards.
        return time == null || time - System.currentTimeMillis() < 0 || time - System.currentTimeMillis() > THROTTLE_INTERVAL_MS;
    }

    /**
     * Sends the whole list at once without the expiry check or the throttle map.
     */
    public static void fetchConfigs(List<String> list) {
        requestConfigs(list);
    }

    /**
     * Single-key path that only hits the network when isConfigExpired says the cached entry is
     * stale or absent.
     */
    public static void fetchConfig(String configKey) {
        if (isConfigExpired(configKey)) {
            ArrayList<String> keys = new ArrayList<>();
            keys.add(configKey);
            requestConfigs(keys);
        } else {
            Logger.i(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 207));
        }
    }

    /**
     * Builds a JSON array with one object per key, pairing the key with the value ConfigManager2
     * currently holds for it, so the server can compare against the client's copy.
     */
    private static String buildRequestBody(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int size = 0; size < list.size(); size = size + 1) {
                JSONObject jsonObject = new JSONObject();
                String str = list.get(size);
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 49), str);
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 240), ConfigManager2.getInstance().getValue(str));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            // On failure the array built up to that point is still returned, so the request can go
            // out with fewer entries than keys.
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Runs the fetch on TaskExecutor so that the blocking HTTP call in requestConfigs stays off
     * the calling thread.
     */
    public static void fetchConfigAsync(String configKey) {
        TaskExecutor.execute(new ConfigFetchTask(configKey));
    }

    /**
     * Callers pass the same key list that was sent, because it is needed later to find keys
     * missing from the response.
     */
    public static void handleResponse(String body, List<String> list) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject response = new JSONObject(body);
            // optInt returns 0 when the field is absent, so a response without that field is
            // handled like a success.
            if (response.optInt(StringDecoder2.decode(new byte[]{}, 66)) == 0) {
                // Keys are throttled before parsing, so a response that fails to parse still
                // blocks re-requests for 30 minutes.
                markRequested(list);
                parseConfigArray(response.optJSONObject(StringDecoder2.decode(new byte[]{}, 42)).optJSONArray(StringDecoder2.decode(new byte[]{}, 114)), list);
            }
        } catch (Exception e) {
            // Parse errors, including a missing nested object that makes the chained call throw,
            // are only logged; nothing reaches the caller.
            Logger.i(StringDecoder2.decode(new byte[]{}, 33), ByteStringDecoder.decode(new byte[]{}, 171) + e.toString());
        }
    }

    private static void markRequested(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int size = 0; size < list.size(); size = size + 1) {
            String str = list.get(size);
            // The time is read inside the loop, so keys late in a long list get a slightly later
            // next time.
            long nextRequestTime = System.currentTimeMillis() + THROTTLE_INTERVAL_MS;
            lastRequestTimes.put(str, Long.valueOf(nextRequestTime));
        }
    }

    private static void requestConfigs(List<String> list) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 50) + list.toString());
        if (StringUtils.isBlocked(StringDecoder2.decode(new byte[]{}, 167))) {
            return;
        }
        // compareAndSet makes the check and the claim one atomic step; a call that loses the race
        // is dropped, not queued.
        if (isUploading.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(StringDecoder2.decode(new byte[]{}, 162), OaidManager.getInstance().getOaid(context));
                params.put(StringDecoder2.decode(new byte[]{}, 76), StringUtils.getRegionCode());
                params.put(StringDecoder2.decode(new byte[]{}, 166), StringUtils.getLanguage());
                params.put(StringDecoder2.decode(new byte[]{}, 156), StringUtils.isGlobal() ? StringDecoder2.decode(new byte[]{}, 202) : StringDecoder2.decode(new byte[]{}, 44));
                params.put(StringDecoder2.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 27));
                params.put(ByteStringDecoder.decode(new byte[]{}, 196), AppContext.getAppVersion());
                params.put(ByteStringDecoder.decode(new byte[]{}, 103), StringUtils.getRegion());
                params.put(StringDecoder2.decode(new byte[]{}, 205), DeviceUtil.getDeviceInfo());
                params.put(StringDecoder2.decode(new byte[]{}, 44), StringUtils.getAndroidVersion());
                params.put(ByteStringDecoder.decode(new byte[]{}, 47), buildRequestBody(list));
                params.put(StringDecoder2.decode(new byte[]{}, 189), AppContext.getChannel());
                params.put(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 242));
                params.put(ByteStringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 242));
                String configUrl = SettingsManager.getInstance().getConfigUrl();
                Logger.i(ByteStringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 240) + configUrl);
                // Blocks the current thread until the server answers, then the response is handled
                // on the same thread while the flag is still held.
                String responseBody = HttpClient.request(configUrl, params, true);
                Logger.i(StringDecoder2.decode(new byte[]{41, 89, 41, 106, 5, 107, 13, 100, 3, 86, 38, 66, 35, 87, 50, 64}, 104), ByteStringDecoder.decode(new byte[]{}, 144) + responseBody);
                handleResponse(responseBody, list);
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 148), ByteStringDecoder.decode(new byte[]{}, 102) + e.getMessage());
            } finally {
                // Cleared in finally so that an exception during the request cannot leave every
                // later request locked out.
                isUploading.set(false);
            }
        }
    }

    /**
     * Takes the requested keys along with the returned array so that keys absent from the response
     * can be given placeholder records.
     */
    private static void parseConfigArray(JSONArray configArray, List<String> keys) throws JSONException {
        Logger.i(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 3));
        // Expiry lies randomly between one and two days from now.
        long expire = System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000);
        if (configArray == null || configArray.length() <= 0) {
            // An empty or missing array still stores a placeholder for every requested key, so
            // each one counts as cached until the expiry passes.
            saveDefaultConfigs(keys, expire);
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject configObj = configArray.optJSONObject(i);
            // A null element yields an empty key and is skipped, so it is neither dispatched nor
            // counted as returned.
            String keyValue = configObj == null ? "" : configObj.optString(StringDecoder2.decode(new byte[]{}, 18));
            Logger.i(StringDecoder2.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 32) + keyValue);
            if (!TextUtils.isEmpty(keyValue)) {
                arrayList.add(keyValue);
                dispatchConfigItem(keyValue, configObj, expire);
            }
        }
        // Runs only after every item is stored; arrayList holds the keys the server actually
        // returned.
        removeMissingConfigs(keys, expire, arrayList);
    }

    /**
     * Chooses how one returned item is stored by comparing its randomValue field with the integer
     * already stored for the key, then by its operation code.
     */
    private static void dispatchConfigItem(String configKey, JSONObject configObj, long expire) throws JSONException {
        int opType;
        int randomValue = configObj == null ? 0 : configObj.optInt(StringDecoder2.decode(new byte[]{}, 247));
        int intValue = ConfigManager2.getInstance().getConfigInt(configKey);
        Logger.i(StringDecoder2.decode(new byte[]{}, 217), ByteStringDecoder.decode(new byte[]{}, 253) + intValue + ByteStringDecoder.decode(new byte[]{}, 110) + randomValue);
        // Example: a stored value of 5 and a received randomValue of 3 keep only the key and
        // expiry; received 7, or a stored value of 0, falls through to the operation code.
        if (intValue > 0 && randomValue <= intValue) {
            saveKeyOnlyItem(configObj, expire);
            return;
        }
        if (configObj != null) {
            opType = configObj.optInt(ByteStringDecoder.decode(new byte[]{}, 41));
        } else {
            // A null item gets -1, which matches no branch below and is only logged.
            opType = -1;
        }
        Logger.i(StringDecoder2.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 227) + opType);
        // Codes 0 and 1 share the full-record path; only 2 merges with the cached array.
        if (opType == 0 || opType == 1) {
            saveFullItem(configObj, expire, randomValue);
        } else if (opType == 2) {
            saveMergedItem(configObj, expire);
        } else {
            Logger.i(StringDecoder2.decode(new byte[]{}, 231), ByteStringDecoder.decode(new byte[]{}, 204));
        }
    }

    /**
     * Saves nothing unless the item carries a particular field; otherwise the absence is only
     * logged.
     */
    private static void saveMergedItem(JSONObject configObj, long expire) {
        ArrayList<CacheRecord> arrayList = new ArrayList<>();
        if (configObj != null && configObj.has(StringDecoder2.decode(new byte[]{}, 201))) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.value = configObj.optString(ByteStringDecoder.decode(new byte[]{}, 154));
            String string = configObj.optString(StringDecoder2.decode(new byte[]{}, 202));
            cacheRecord.key = string;
            // The record's expiry field receives the priority from parsePriority, while createTime
            // holds the expiry moment.
            cacheRecord.expiry = parsePriority(configObj);
            cacheRecord.createTime = expire;
            // Is null when merging throws, so the record is then saved with no extra data.
            cacheRecord.extra = mergeExistingData(string, configObj);
            arrayList.add(cacheRecord);
        } else {
            Logger.i(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 185));
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntries(arrayList);
        } else {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 209));
        }
    }

    /**
     * Stores a record with just the key and expiry, leaving value, priority and extra at their
     * defaults.
     */
    private static void saveKeyOnlyItem(JSONObject configObj, long expire) {
        ArrayList<CacheRecord> arrayList = new ArrayList<>();
        if (configObj != null) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.key = configObj.optString(ByteStringDecoder.decode(new byte[]{}, 10));
            cacheRecord.createTime = expire;
            arrayList.add(cacheRecord);
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntries(arrayList);
        } else {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 89));
        }
    }

    /**
     * Stores the item's value, key, priority and expiry, and keeps the whole item object as the
     * record's extra data.
     */
    private static void saveFullItem(JSONObject configObj, long expire, int randomValue) throws JSONException {
        JSONArray existingArray;
        ArrayList<CacheRecord> arrayList = new ArrayList<>();
        if (configObj != null) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.value = configObj.optString(ByteStringDecoder.decode(new byte[]{}, 166));
            cacheRecord.key = configObj.optString(ByteStringDecoder.decode(new byte[]{}, 8));
            cacheRecord.expiry = parsePriority(configObj);
            cacheRecord.createTime = expire;
            // When the item brings no array of its own, the cached one is copied in so the saved
            // extra does not lose it.
            if (!configObj.has(ByteStringDecoder.decode(new byte[]{}, 148))) {
                // Carry over the array from the cached entry.
                CacheRecord entry = ConfigManager2.getInstance().getEntry(cacheRecord.key);
                if (entry != null && entry.extra != null && entry.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 62)) != null) {
                    existingArray = entry.extra.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 41));
                    // This writes into the received object itself, which becomes the saved extra
                    // two lines below.
                    configObj.put(ByteStringDecoder.decode(new byte[]{}, 217), existingArray);
                }
            }
            cacheRecord.extra = configObj;
            arrayList.add(cacheRecord);
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntries(arrayList);
        } else {
            Logger.i(ByteStringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 218));
        }
    }

    /**
     * Falls back to 100 when the field is missing or lies outside 0 to 100. Example: 40 stays 40,
     * while 150 or -5 become 100.
     */
    private static int parsePriority(JSONObject configObj) {
        int priority = 100;
        try {
            priority = configObj.optInt(StringDecoder2.decode(new byte[]{}, 90), 100);
            if (priority < 0 || priority > 100) {
                priority = 100;
            }
        } catch (Exception e) {
            Logger.i(StringDecoder2.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 183) + e.getMessage());
        }
        return priority;
    }

    /**
     * Replaces the array inside the received object with the cached array merged with the new one,
     * and returns that same object, or null on any failure.
     */
    private static JSONObject mergeExistingData(String configKey, JSONObject newExtra) {
        try {
            CacheRecord cacheRecord = ConfigManager2.getInstance().getEntry(configKey);
            JSONArray existingArray = cacheRecord != null && cacheRecord.extra != null ? cacheRecord.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 143)) : null;
            JSONArray newArray = newExtra.optJSONArray(StringDecoder2.decode(new byte[]{}, 95));
            newExtra.put(ByteStringDecoder.decode(new byte[]{}, 214), mergeJsonArrays(existingArray, newArray));
            return newExtra;
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 60), ByteStringDecoder.decode(new byte[]{}, 220) + e.toString());
            return null;
        }
    }

    /**
     * Applies each new item to the existing array: any element with the same key is removed, then
     * the item is appended unless its fields mark it for removal only.
     */
    private static JSONArray mergeJsonArrays(JSONArray existingArray, JSONArray array) {
        int i = 0;
        // merged starts as the cached record's own array object, so removals and appends change
        // that object in memory as well.
        JSONArray merged = existingArray;
        while (true) {
            try {
                if (array == null || i >= array.length()) {
                    // A null new array leaves the existing array unchanged; a null existing array
                    // with nothing appended stays null.
                    return merged;
                }
                JSONObject item = array.optJSONObject(i);
                String itemKey = item.optString(ByteStringDecoder.decode(new byte[]{}, 97));
                // Drop the existing element with the same key.
                int i2 = 0;
                while (true) {
                    if (merged == null || i2 >= merged.length()) {
                        break;
                    }
                    if (TextUtils.equals(itemKey, merged.optJSONObject(i2).optString(StringDecoder2.decode(new byte[]{}, 12)))) {
                        // Only the first element with a matching key is removed, and later
                        // duplicates remain.
                        merged.remove(i2);
                        break;
                    }
                    i2++;
                }
                // Example: existing [a, b] and new [a′] give [b, a′] when a′ passes this test, and
                // [b] when it does not, so a′ then acts as a deletion.
                if (!item.has(ByteStringDecoder.decode(new byte[]{}, 31)) || item.has(StringDecoder2.decode(new byte[]{}, 206)) && !TextUtils.equals(item.optString(ByteStringDecoder.decode(new byte[]{}, 180)), ByteStringDecoder.decode(new byte[]{}, 254))) {
                    if (merged == null) {
                        merged = new JSONArray();
                    }
                    merged.put(item);
                }
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 54) + e.toString());
                // An error such as a null item stops the merge; items after it are skipped and the
                // partial result is returned.
                return merged;
            }
            i = i + 1;
        }
    }

    /**
     * Gives placeholder records to requested keys that the response did not return.
     */
    private static void removeMissingConfigs(List<String> list, long expire, List<String> list2) {
        try {
            // Only the counts are compared: when they match, nothing is done, even if the key sets
            // differ.
            if (list.size() != list2.size()) {
                // Edits the caller's list in place; an unmodifiable list throws here and the error
                // is only logged.
                list.removeAll(list2);
                saveDefaultConfigs(list, expire);
            }
        } catch (Exception e) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 86) + e.toString());
        }
    }

    /**
     * All records are saved in a single saveEntries call with the shared expiry time.
     */
    private static void saveDefaultConfigs(List<String> list, long createTime) {
        try {
            ArrayList<CacheRecord> arrayList = new ArrayList<>();
            for (int size = 0; size < list.size(); size++) {
                CacheRecord cacheRecord = new CacheRecord();
                cacheRecord.key = list.get(size);
                // 100 is the top of the priority range that parsePriority allows.
                cacheRecord.expiry = 100L;
                cacheRecord.createTime = createTime;
                arrayList.add(cacheRecord);
            }
            ConfigManager2.getInstance().saveEntries(arrayList);
        } catch (Exception e) {
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 37), ByteStringDecoder.decode(new byte[]{}, 7) + e.toString());
        }
    }

    /**
     * Receives messages on the main thread and forwards message code 0 with a string payload to a
     * background task.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.i(StringDecoder2.decode(new byte[]{}, 7), ByteStringDecoder.decode(new byte[]{}, 134) + msg.what);
            // Other message codes are logged and ignored.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String str2 = (String) msg.obj;
                        Logger.i(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 174) + str2);
                        // Passes the handler itself so the background task can refer back to it.
                        TaskExecutor.execute(new ProcessMessageTask(this, str2));
                    } catch (Exception e) {
                        // Also catches a ClassCastException when the payload is not a String.
                        Logger.e(StringDecoder2.decode(new byte[]{}, 139), ByteStringDecoder.decode(new byte[]{}, 222) + e.getMessage());
                    }
                } else {
                    Logger.i(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 67));
                }
            }
        }
    }

    /**
     * Hands the JSON data to a DelayedSendTask on TaskExecutor and returns at once.
     */
    public static void processConfigAsync(JSONObject data) {
        TaskExecutor.execute(new DelayedSendTask(data));
    }
}

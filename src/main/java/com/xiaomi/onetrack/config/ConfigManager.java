/*
 * Fetches a remote configuration, caches it in preferences and reads per-switch rate limits back
 * out of it. start hands a FetchConfigTask to the executor, and fetchIfNeeded gates requestConfig
 * on connectivity and a stored next-update time. requestConfig posts device and app parameters and
 * passes the reply to saveConfig. saveConfig stores the data object and schedules the next update
 * 24 to 48 hours ahead, which shouldFetch later compares against the clock. getRateLimits parses
 * the stored data once into the static rateLimits map and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.SettingsManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String CONFIG_NAME = ByteStringDecoder.decode(new byte[0], 171);
    public static final String CONFIG_ENTRY = StringDecoder2.decode(new byte[0], 248);
    private static final String CONFIG_SECTION = StringDecoder2.decode(new byte[0], 150);
    private static final String CONFIG_OPTION = ByteStringDecoder.decode(new byte[0], 149);
    private static final String CONFIG_FIELD = ByteStringDecoder.decode(new byte[0], 159);
    /**
     * Upper bound on how far in the future a stored next-update time may lie before it is treated
     * as invalid and a fetch is forced.
     */
    private static final long CACHE_TTL_MS = 172800000L; // 48 hours
    /**
     * Filled lazily by getRateLimits and never cleared in this class, so once populated it keeps
     * returning the first parsed values even after saveConfig stores newer data.
     */
    private static ConcurrentHashMap<Integer, Integer> rateLimits = new ConcurrentHashMap<>();

    public static void start() {
        TaskExecutor.execute(new FetchConfigTask());
    }

    public static void fetchIfNeeded() {
        if (shouldFetch()) {
            requestConfig();
        } else {
            Logger.debug(StringDecoder2.decode(new byte[0], 6),
                    ByteStringDecoder.decode(new byte[0], 101));
        }
    }

    /**
     * When the map is non-empty the shared live map is returned; otherwise a fresh defaults map is
     * built on every call.
     */
    public static Map<Integer, Integer> getRateLimits() {
        try {
            if (!rateLimits.isEmpty()) {
                return rateLimits;
            }
            String configStr = ConfigPrefs.getCloudConfig();
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject configObject = new JSONObject(configStr);
                // If the key is missing, switchArray is null and the loop below throws, so control
                // reaches the catch and the defaults are returned.
                JSONArray switchArray = configObject.optJSONArray(StringDecoder2.decode(new byte[0], 235));

                for (int i = 0; i < switchArray.length(); i++) {
                    JSONObject item = switchArray.getJSONObject(i);
                    int switchIdx = item.optInt(StringDecoder2.decode(new byte[0], 110));
                    int frequency = item.optInt(StringDecoder2.decode(new byte[0], 248));
                    // Only positive index and frequency pairs are kept; an item missing either key
                    // reads as 0 through optInt and is skipped.
                    if (switchIdx > 0 && frequency > 0) {
                        rateLimits.put(switchIdx, frequency);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[0], 32),
                    StringDecoder2.decode(new byte[0], 245) + e.toString());
        }
        return rateLimits.isEmpty() ? defaultRateLimits() : rateLimits;
    }

    /**
     * Skips the connectivity and schedule checks in shouldFetch and always issues the request.
     */
    public static void fetchNow() {
        requestConfig();
    }

    // ─────────────────────── Private Methods ───────────────

    private static boolean shouldFetch() {
        if (!NetworkUtils.isConnected()) {
            Logger.warn(ByteStringDecoder.decode(new byte[0], 172),
                    StringDecoder2.decode(new byte[0], 241));
            return false;
        }
        // With no cached config, a fetch is wanted regardless of the schedule.
        if (TextUtils.isEmpty(ConfigPrefs.getCloudConfig())) return true;
        long timestamp = ConfigPrefs.getNextUpdateTime();
        // Fetches when the scheduled time has passed, or when it lies more than 48 hours ahead,
        // such as after the device clock moves backwards. Example: with the time stored at now +
        // 50 h, 50 h exceeds 48 h, so this returns true.
        return timestamp < System.currentTimeMillis() ||
                (timestamp - System.currentTimeMillis()) > CACHE_TTL_MS;
    }

    private static void requestConfig() {
        // A blocked flag stops the request before any parameters are gathered.
        if (StringUtils.isBlocked(StringDecoder2.decode(new byte[0], 134))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(ByteStringDecoder.decode(new byte[0], 0),
                    OaidManager.getInstance().getOaid(context));
            params.put(StringDecoder2.decode(new byte[0], 116), StringUtils.getAndroidVersion());
            params.put(StringDecoder2.decode(new byte[0], 63), DeviceUtil.getModel());
            params.put(ByteStringDecoder.decode(new byte[0], 71),
                    StringUtils.isGlobal() ? StringDecoder2.decode(new byte[0], 147)
                            : StringDecoder2.decode(new byte[0], 79));
            params.put(StringDecoder2.decode(new byte[0], 46),
                    ByteStringDecoder.decode(new byte[0], 18));
            params.put(StringDecoder2.decode(new byte[0], 92), AppContext.getAppId());
            params.put(StringDecoder2.decode(new byte[0], 70), AppContext.getAppVersion());
            params.put(ByteStringDecoder.decode(new byte[0], 219), DeviceUtil.getDeviceInfo());
            params.put(StringDecoder2.decode(new byte[0], 225), StringUtils.getRegion());
            params.put(StringDecoder2.decode(new byte[0], 233),
                    StringDecoder2.decode(new byte[0], 147));

            String url = SettingsManager.getInstance().getConfigUrl();
            String result = HttpClient.request(url, params, true);

            Logger.debug(StringDecoder2.decode(new byte[0], 18),
                    StringDecoder2.decode(new byte[0], 222) + url +
                            StringDecoder2.decode(new byte[0], 183) + result);
            // Only IOException is caught here; any other exception from the parameter providers or
            // the request propagates to the caller.
            saveConfig(result);
        } catch (IOException e) {
            Logger.debug(StringDecoder2.decode(new byte[0], 203),
                    StringDecoder2.decode(new byte[0], 33) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultRateLimits() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        // Keys are switch indices and values are frequencies in milliseconds, matching the shape
        // parsed from the cloud config.
        defaults.put(1, 1000);     // 1 second
        defaults.put(2, 15000);    // 15 seconds
        defaults.put(3, 15 * 60 * 1000); // 15 minutes
        return defaults;
    }

    private static void saveConfig(String result) {
        // An empty reply leaves the stored config and next-update time unchanged, so shouldFetch
        // will allow another attempt.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A status of 0, which is also what optInt returns when the key is absent, is the only
            // case that stores anything or reschedules.
            if (json.optInt(StringDecoder2.decode(new byte[0], 212)) == 0) {
                String version = json.optString(ByteStringDecoder.decode(new byte[0], 194));
                JSONObject data = json.optJSONObject(StringDecoder2.decode(new byte[0], 250));
                if (data != null) {
                    JSONObject switchObj = data.optJSONObject(StringDecoder2.decode(new byte[0], 104));
                    if (switchObj != null) {
                        // The switch object is applied before the data is persisted, so settings
                        // take effect even if a later write fails.
                        SettingsManager.getInstance().applyConfig(switchObj);
                    }
                    ConfigPrefs.setCloudConfig(data.toString());
                    ConfigPrefs.setConfigVersion(version);
                }
                // The next update lands between 24 and just under 48 hours from now; for example,
                // a random value of 43,200,000 gives now + 36 hours, which stays inside the
                // 48-hour window checked by shouldFetch.
                long ttl = System.currentTimeMillis() + 86400000L +
                        new Random().nextInt(86400000);
                ConfigPrefs.setNextUpdateTime(ttl);
            }
        } catch (JSONException e) {
            Logger.debug(ByteStringDecoder.decode(new byte[0], 160),
                    ByteStringDecoder.decode(new byte[0], 9) + e.toString());
        }
    }
}

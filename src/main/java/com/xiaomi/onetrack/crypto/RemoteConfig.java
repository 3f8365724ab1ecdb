/*
 * Supplies a pair of token strings taken from a config object that is held in memory, read back
 * from encrypted local preferences, or fetched from the server. getTokens calls getConfig, which
 * tries the in-memory field first, then the decrypted preference cache, and calls fetchConfig only
 * when both yield nothing. fetchConfig sends a fresh AES key wrapped by RsaCipher, decrypts the
 * returned value with that key, and stores the resulting JSON in the field and, re-encrypted
 * through KeyStoreRsa, in ConfigPrefs together with an update time. A single instance is created
 * lazily through the holder class.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SettingsManager;
import com.xiaomi.onetrack.util.StringUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoteConfig {
    private static final String keyName = StringDecoder2.decode(new byte[]{}, 223);
    private static final String valueName = ByteStringDecoder.decode(new byte[]{}, 117);
    private static final String tagName = ByteStringDecoder.decode(new byte[]{}, 45);
    private static final String extraName = ByteStringDecoder.decode(new byte[]{}, 230);
    /**
     * Returned by fetchConfig when the blocked check is true; getTokens then reads empty strings
     * from it, because optString without a default gives "" for a missing name.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private JSONObject cachedConfig;
    /**
     * Two-slot array reused by every getTokens call; the same array object is returned each time,
     * so a caller's copy reflects later overwrites.
     */
    private String[] tokens;
    private Context context;

    private RemoteConfig() {
        this.cachedConfig = null;
        this.tokens = new String[2];
        this.context = AppContext.getContext();
    }

    public static RemoteConfig getInstance() {
        return RemoteConfig.SingletonHolder.getInstance();
    }

    /**
     * Logs only when debug logging is on, and picks the message by whether both token slots are
     * non-empty.
     */
    private void checkAndLog() {
        if (Logger.debugEnabled) {
            if (!TextUtils.isEmpty(this.tokens[0]) && !TextUtils.isEmpty(this.tokens[1])) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 88));
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 229));
            }
        }

    }

    /**
     * Order is memory field, then decrypted preference cache (kept in the field on success), then
     * a network fetch; the stored update time is not consulted here.
     */
    private JSONObject getConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = this.loadCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }

        return config == null ? this.fetchConfig() : config;
    }

    /**
     * Returns null for an empty stored string or for any failure in decryption or JSON parsing,
     * which makes getConfig fall through to fetchConfig.
     */
    private JSONObject loadCachedConfig() {
        try {
            String configString = ConfigPrefs.getCachedConfig();
            if (TextUtils.isEmpty(configString)) {
                return null;
            } else {
                String content = KeyStoreRsa.decrypt(this.context, configString);
                JSONObject localConfig = new JSONObject(content);
                return localConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave writes to the shared tokens array; if
     * getConfig returns null, for example after a failed fetch with nothing cached, both slots
     * become empty strings.
     */
    public synchronized String[] getTokens() {
        JSONObject config = this.getConfig();
        this.tokens[0] = config != null ? config.optString(ByteStringDecoder.decode(new byte[]{}, 147)) : "";
        this.tokens[1] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 98)) : "";
        this.checkAndLog();
        return this.tokens;
    }

    // Requests the config from the server with an RSA-wrapped AES key and caches the decrypted result.
    public JSONObject fetchConfig() {
        try {
            // When the blocked check is true, no request is made and the cached field and
            // preferences are left untouched.
            if (StringUtils.isBlocked(StringDecoder2.decode(new byte[]{}, 194))) {
                return EMPTY_CONFIG;
            }

            // The AES key exists only inside this call; the server's value can be decrypted only
            // with it, so it travels RSA-encrypted and Base64-encoded as a request parameter.
            byte[] key = AesCrypto.generateKey();
            String base64Key = Base64Codec.encode(RsaCipher.encrypt(key));
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 124), base64Key);
            String result = HttpClient.request(SettingsManager.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jb = new JSONObject(result);
                int code = jb.optInt(ByteStringDecoder.decode(new byte[]{}, 104));
                JSONObject data = jb.optJSONObject(StringDecoder2.decode(new byte[]{}, 128));
                // Only a zero code with a data object is accepted; anything else leaves
                // cachedConfig unchanged, so the method returns whatever was held before, possibly
                // null.
                if (code == 0 && data != null) {
                    String reValue = data.optString(ByteStringDecoder.decode(new byte[]{}, 231));
                    String reTag = data.optString(ByteStringDecoder.decode(new byte[]{}, 228));
                    if (!TextUtils.isEmpty(reValue) && !TextUtils.isEmpty(reTag)) {
                        // The decrypted bytes are re-encoded as Base64 before being stored as the
                        // first token.
                        String token = Base64Codec.encode(AesCrypto.decrypt(Base64Codec.decode(reValue), key));
                        JSONObject configJson = new JSONObject();
                        configJson.put(ByteStringDecoder.decode(new byte[]{}, 162), token);
                        configJson.put(StringDecoder2.decode(new byte[]{}, 230), reTag);
                        this.cachedConfig = configJson;
                        // The persisted copy is encrypted through KeyStoreRsa so loadCachedConfig
                        // can restore it later; the timestamp records when it was refreshed.
                        String cacheContent = KeyStoreRsa.encrypt(this.context, configJson.toString());
                        ConfigPrefs.setCachedConfig(cacheContent);
                        ConfigPrefs.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Any network, JSON or crypto exception is logged and swallowed; the method still
            // returns the current field value.
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 2) + e.toString());
        }

        return this.cachedConfig;
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first initialised, which the JVM does once, on the
         * first getInstance call.
         */
        private static final RemoteConfig INSTANCE = new RemoteConfig();

        private SingletonHolder() {
        }

        public static RemoteConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}

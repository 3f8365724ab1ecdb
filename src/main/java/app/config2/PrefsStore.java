package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.bridge.SdkManager;

/**
 * 键值存储（SharedPreferences），上下文取自 SdkManager
 */
public class PrefsStore {

    public static final String PREFS_NAME = "prefs_store";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static SharedPreferences getPrefs(String name) {
        Context context = SdkManager.instance().getContext() != null ? SdkManager.instance().getContext() : sContext;
        if (context == null) {
            throw new IllegalStateException("PrefsStore used before init");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return getPrefs(PREFS_NAME);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * 底层存储（同一份数据，同步写入）
     */
    public static Store getMMKV() {
        return new Store(prefs());
    }

    public static class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean putString(String key, String value) {
            return prefs.edit().putString(key, value).commit();
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }
    }
}

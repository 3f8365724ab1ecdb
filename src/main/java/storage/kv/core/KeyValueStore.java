package storage.kv.core;

import android.content.SharedPreferences;

/**
 * 键值存储（SharedPreferences）
 */
public class KeyValueStore {

    private final SharedPreferences prefs;

    public KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 开关：键存在且为 true
     */
    public boolean isEnabled(String key) {
        try {
            return prefs.getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public boolean putEnabled(String key, boolean enabled) {
        return prefs.edit().putBoolean(key, enabled).commit();
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }
}

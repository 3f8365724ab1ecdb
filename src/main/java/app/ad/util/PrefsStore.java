package app.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the app.
 */
public class PrefsStore {
    private final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppState.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}

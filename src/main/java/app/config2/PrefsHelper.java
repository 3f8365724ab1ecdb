/*
 * Static wrappers over one private SharedPreferences file, which init must open before any other
 * method runs, since every other method dereferences prefs. Most values are addressed by two key
 * parts joined into one key. Plain values are written with commit; string sets and maps use apply.
 * Maps are stored as JSON strings and rebuilt one or two levels deep on read.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder2;

public class PrefsHelper {

    public static SharedPreferences prefs = null;


    /**
     * Only the first call opens the file; later calls, even with another context, keep it.
     */
    public static void init(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 233), Context.MODE_PRIVATE);
    }

    /**
     * Plain concatenation, so ("user","Id") and ("use","rId") address the same entry.
     */
    public static String buildKey(String key_1, String key_2) {
        return key_1 + key_2;
    }

    /**
     * commit writes synchronously on the calling thread, unlike putStringSet2 and putMap, which
     * use apply.
     */
    public static void putInt2(String key_1, String key_2, int value) {
        prefs.edit().putInt(buildKey(key_1, key_2), value).commit();
    }

    public static void putLong2(String key_1, String key_2, long value) {
        prefs.edit().putLong(buildKey(key_1, key_2), value).commit();
    }

    public static void putBoolean2(String key_1, String key_2, boolean value) {
        prefs.edit().putBoolean(buildKey(key_1, key_2), value).commit();
    }

    public static void putString2(String key_1, String key_2, String value) {
        prefs.edit().putString(buildKey(key_1, key_2), value).commit();
    }

    /**
     * Uses key_1 alone as the key, not a joined pair.
     */
    public static void putStringSet2(String key_1, Set<String> stringSet) {
        prefs.edit().putStringSet(key_1, stringSet).apply();
    }

    public static String getString(String key_1, String key_2, String defValue) {
        return prefs.getString(buildKey(key_1, key_2), defValue);
    }

    public static int getInt(String key_1, String key_2, int defValue) {
        return prefs.getInt(buildKey(key_1, key_2), defValue);
    }

    public static boolean getBoolean(String key_1, String key_2, boolean defValue) {
        return prefs.getBoolean(buildKey(key_1, key_2), defValue);
    }

    /**
     * Returns null when nothing is stored under the key, and a partly filled map if the JSON fails
     * partway through.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        HashMap<String, HashMap<String, String>> nestedHashMap = null;
        String json = prefs.getString(key, "");
        if (json.length() > 0) {
            nestedHashMap = new HashMap<String, HashMap<String, String>>();
            try {
                JSONObject mainObject = new JSONObject(json);
                Iterator<String> iterator = mainObject.keys();
                while (iterator.hasNext()) {
                    String mainKey = iterator.next();
                    // Each inner value is read back as a string, then parsed as its own JSON
                    // object; one that does not parse becomes an empty map.
                    String nestedObject = mainObject.getString(mainKey);
                    HashMap<String, String> value = parseMap(nestedObject);
                    nestedHashMap.put(mainKey, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nestedHashMap;
    }

    /**
     * On malformed JSON this returns an empty or partial map instead of throwing.
     */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            JSONObject jObject = new JSONObject(json);
            Iterator<String> keysItr = jObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = jObject.getString(key);
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // Each value is stored by its JSON form; if conversion throws, the editor is still
            // applied with nothing written for the key.
            JSONObject jObject = new JSONObject(map);
            String value = jObject.toString();
            editor.putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }


    public static Set<String> getStringSet(String key, Set<String> defaultReturnValue) {
        return prefs.getStringSet(key, defaultReturnValue);
    }

    public static long getLong(String key_1, String key_2, long defValue) {
        return prefs.getLong(buildKey(key_1, key_2), defValue);
    }

    public static boolean contains(String key_1, String key_2) {
        return prefs.contains(buildKey(key_1, key_2));
    }
}

/*
 * Reads typed values from a JSONObject and returns the caller's default when the key is absent or
 * its value cannot be converted. Conversion failures are printed, not thrown.
 */
package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static int optInt(JSONObject json, String key, int defaultValue) {
        // has() is checked first because getInt throws on a missing key.
        if (json.has(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String optString(JSONObject json, String key, String str) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}

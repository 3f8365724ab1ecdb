package app.device.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device facts sent with a report: maker, model, Android version, screen and locale.
 */
public final class DeviceInfoCollector {
    public static JSONObject collectInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("release", Build.VERSION.RELEASE);
            info.put("screenWidth", metrics.widthPixels);
            info.put("screenHeight", metrics.heightPixels);
            info.put("density", metrics.density);
            info.put("locale", Locale.getDefault().toString());
        } catch (JSONException ignored) {
        }
        return info;
    }
}

/*
 * Converts dp values to pixels from the display density and hands out one shared bitmap decode
 * options object, created on first use and tuned for low memory use.
 */
package app.network.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class BitmapOptionsHelper {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The result is rounded to the nearest pixel; for example, 10 dp at density 1.5 gives 15
        // px.
        return Math.round((float) dp * density);
    }

    public static BitmapFactory.Options decodeOptions = null;

    public static BitmapFactory.Options getDecodeOptions() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, and on API 19 and below, inSampleSize 2 halves the
            // decoded width and height.
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= 19) {
                decodeOptions.inSampleSize = 2;
            }
        }
        return decodeOptions;
    }


}

/*
 * Checks whether an image file's MIME type, read from its header alone, appears in
 * allowedMimeTypes.
 */
package app.ad.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtil {
    public static final String[] allowedMimeTypes = {};

    public static boolean isAllowedImage(String thumbPath) {
        if (TextUtils.isEmpty(thumbPath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds and outMimeType are decoded, so no pixels are allocated, and a file that
        // cannot be decoded leaves outMimeType null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPath, options);
        for (String allowedMimeType : allowedMimeTypes) {
            if (TextUtils.equals(options.outMimeType, allowedMimeType)) {
                return true;
            }
        }
        return false;
    }
}

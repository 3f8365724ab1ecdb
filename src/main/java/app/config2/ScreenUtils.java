/*
 * Finds a dimension resource by name, type and package through getIdentifier and returns its size
 * in pixels, or 0.
 */
package app.config2;

import android.content.Context;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        int resourceId= context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{},122),
                StringDecoder2.decode(new byte[]{},40),
                StringDecoder2.decode(new byte[]{},167));
        // getIdentifier returns 0 when nothing matches, so statusBarHeight stays 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}

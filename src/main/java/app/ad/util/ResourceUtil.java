/*
 * Resolves resource ids by name in the application's own package through Resources.getIdentifier,
 * taking the context from AppState. Each find method fixes one resource type from a decoded
 * string, while getDrawableId passes "drawable" directly.
 */
package app.ad.util;

import android.content.Context;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ResourceUtil {
    /**
     * The find methods differ only in the defType they pass to getResourceId.
     */
    public static int findResourceIdFirst(String name) {
        String resourceType = StringDecoder2.decode(new byte[]{}, 189);
        return getResourceId(resourceType, name);
    }

    public static int findResourceIdSecond(String name) {
        String resourceType = StringDecoder2.decode(new byte[]{}, 26);
        return getResourceId(resourceType, name);
    }

    public static int getViewId(String name) {
        String resourceType = StringDecoder.decode(new byte[]{}, 31);
        return getResourceId(resourceType, name);
    }

    public static int findResourceIdFourth(String name) {
        String resourceType = StringDecoder.decode(new byte[]{}, 184);
        return getResourceId(resourceType, name);
    }

    public static int findResourceIdFifth(String name) {
        String resourceType = StringDecoder2.decode(new byte[]{}, 105);
        return getResourceId(resourceType, name);
    }

    public static int findResourceIdSixth(String name) {
        String resourceType = StringDecoder2.decode(new byte[]{}, 198);
        return getResourceId(resourceType, name);
    }

    public static int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }

    /**
     * getIdentifier returns 0 when no resource with this type and name exists, so callers must
     * treat 0 as not found. The context is fetched from AppState on every call rather than passed
     * in.
     */
    public static int getResourceId(String defType, String name) {
        Context context = AppState.getAppContext();
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}

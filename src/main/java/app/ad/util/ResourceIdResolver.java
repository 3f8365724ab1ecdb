package app.ad.util;

import android.content.Context;

/**
 * Turns a full resource name ("type/name") of the app's package into its resource id, 0 if there is none.
 */
public final class ResourceIdResolver {
    public static int toResourceId(String name) {
        Context context = AppState.getAppContext();
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }
}

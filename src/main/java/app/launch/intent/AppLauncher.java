/*
 * Contract for launching an app from a URI string and package name.
 */
package app.launch.intent;

import android.content.Context;

public interface AppLauncher {
    boolean launch(Context context, String str, String str2);
}

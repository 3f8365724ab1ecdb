/*
 * Turns a URI string and an optional package name into an activity launch. If the package is
 * installed, launch restricts the parsed intent to it, or uses the package's launch intent when
 * nothing parsed. startIntent first tries a copy bound through IntentResolver, then the intent as
 * is.
 */
package app.launch.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ad.util.Logger;
import app.ads.util.DeviceInfo;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.net.URISyntaxException;

public class UriAppLauncher implements AppLauncher {

    @Override
    public boolean launch(Context context, String str, String packageName) {
        Intent intent = null;

        if (!TextUtils.isEmpty(str)) {
            try {
                // The parsed intent is made browsable, and its component, selector and URI-grant
                // flags are cleared. A syntax error is only logged and leaves intent null.
                intent = Intent.parseUri(str, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 103), AltStringDecoder.decode(new byte[]{}, 71), e);
            }
        }

        boolean hasPackage = !TextUtils.isEmpty(packageName);
        boolean installed = hasPackage && DeviceInfo.isAppInstalled(context, packageName);

        // Example: an empty URI with an installed package uses its launch intent, while a parsed
        // URI with an uninstalled package launches unrestricted.
        if (installed) {

            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }

        if (intent == null) {
            return false;
        }

        // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        return startIntent(context, intent);
    }

    public boolean startIntent(Context context, Intent intent) {
        boolean z = false;
        if (context == null || intent == null) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 176));
            return false;
        }
        // Only a package-less intent gets a resolved copy, so the original stays untouched for the
        // fallback try.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent intent2 = new Intent(intent);
            IntentResolver.bindPackage(intent2, context);
            z = tryStartActivity(intent2, context);
        }
        if (!z) {
            return tryStartActivity(intent, context);
        }
        return z;
    }

    /**
     * Any exception from startActivity, such as no matching activity, becomes false.
     */
    public final boolean tryStartActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}

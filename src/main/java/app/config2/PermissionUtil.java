/*
 * Checks and requests Android permissions. hasPermission uses the runtime check from API 23 upward
 * and the package manager check below that. hasPermissions requires every permission to pass.
 * hasDeclaredPermission searches the manifest's requested list rather than grant state.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static boolean isAtLeastMarshmallow() {
        return 23 <= Build.VERSION.SDK_INT;
    }

    public static void requestPermissions(Activity activity, String... permsArr) {
        // A null or empty list is ignored. Request code 1 comes back in the activity's
        // onRequestPermissionsResult, and any exception from the request is dropped.
        if ((permsArr == null) || (permsArr.length <= 0))
            return;
        try {
            ActivityCompat.requestPermissions(activity, permsArr, 1);
        } catch (Exception e) {
        }
    }

    public static boolean hasDeclaredPermission(Context paramContext, String permission) {
        try {
            PackageInfo info = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] arrayOfString = info.requestedPermissions;
            for (String p : arrayOfString)
                if (p.contains(permission))
                    return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... paramArray) {
        // An empty list returns true; the loop stops at the first permission that is not granted.
        for (String p : paramArray) {
            if (!hasPermission(context, p))
                return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (isAtLeastMarshmallow()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}

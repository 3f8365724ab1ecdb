/*
 * Static Android helpers that read device and app state: screen size class, resource ids looked up
 * by name, the active network type as a label and manifest meta-data. It also offers BigDecimal
 * division and immersive full-screen mode. The methods keep no state; getPresetResourceId is built
 * on getResourceId. getResourceId, getPresetResourceId, getNetworkType and getMetaData return 0 or
 * an empty string, rather than failing, for a null context or a failed lookup.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public final class DeviceInfo {

    public static boolean isLargeScreen(Context paramContext) {
        // The low four bits of screenLayout hold the size class (SCREENLAYOUT_SIZE_MASK). Values 3
        // and 4 are LARGE and XLARGE, so both count as large.
        return 3 <= (0xF & paramContext.getResources().getConfiguration().screenLayout);
    }

    public static double divide2(double d1, double d2, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 is 0.1 rather than
        // its long binary expansion. divide2(1, 3, 2) gives 0.33, and 2 / 3 rounds half-up to
        // 0.67. A zero divisor throws ArithmeticException.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(d1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(d2));
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int getResourceId(Context context, String name, String type) {
        int id = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                // getIdentifier returns 0 when no resource has that name and type. So 0 means not
                // found here, just as it does for a null context or a missing package.
                id = resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public static void enableImmersive(Activity act){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars and lays content out behind them. With
            // IMMERSIVE_STICKY, a swipe shows the bars briefly before they hide again. Below API
            // 19 the method does nothing.
            int uiOptions =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            act.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public static int getPresetResourceId(Context context) {
        if (context == null)
            return 0;
        // Looks up one fixed resource name and type, both held in encoded strings; returns 0 if
        // the resource is absent.
        return getResourceId(context, AltStringDecoder.decode(new byte[]{},130),
                StringDecoder.decode(new byte[]{},228));
    }

    public static String getNetworkType(Context paramContext) {
        if (paramContext != null) {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(
            StringDecoder.decode(new byte[]{},192));
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            // Without an active network that is connected or connecting, the method falls through
            // to the empty string.
            if ((localNetworkInfo != null) &&
                    (localNetworkInfo.isConnectedOrConnecting())) {
                // The type name is lower-cased before the comparison; on a match a fixed label is
                // returned and the mobile subtype is never looked at.
                if (localNetworkInfo.getTypeName().toLowerCase().equals(
                        StringDecoder.decode(new byte[]{},11)))
                    return StringDecoder.decode(new byte[]{},181);

                // Default label for subtypes that match none of the cases below.
                String str = StringDecoder.decode(new byte[]{},67);

                // Each listed TelephonyManager subtype maps to its own encoded label. Any other
                // subtype, including an unknown one, keeps the default set above.
                int type = localNetworkInfo.getSubtype();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        str = StringDecoder.decode(new byte[]{}, 242);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        str = StringDecoder.decode(new byte[]{}, 19);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        str = AltStringDecoder.decode(new byte[]{}, 254);
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        str = AltStringDecoder.decode(new byte[]{}, 123);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        str = AltStringDecoder.decode(new byte[]{}, 94);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        str = AltStringDecoder.decode(new byte[]{}, 125);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        str = AltStringDecoder.decode(new byte[]{}, 60);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        str = AltStringDecoder.decode(new byte[]{}, 3);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        str = AltStringDecoder.decode(new byte[]{}, 146);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        str = StringDecoder.decode(new byte[]{}, 95);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        str = AltStringDecoder.decode(new byte[]{}, 15);
                        break;
                    default:
                        return str;
                }
                return str;
            }
        }
        return "";
    }

    public static String getMetaData(Context context, String key) {
        String metaData = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.
                    getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Concatenating with the empty string turns any stored value, such as an integer
                // or boolean meta-data entry, into its text form.
                metaData = metaData + info.metaData.get(key);
            }
        } catch (Exception e) {
            // Any failure, including a null context or a missing package, is logged and leaves the
            // empty default in place.
            e.printStackTrace();
        }
        return metaData;
    }
}

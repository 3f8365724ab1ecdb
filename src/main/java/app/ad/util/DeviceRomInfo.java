/*
 * Computes four build flags once, in the static initializer, by comparing Build fields and strings
 * looked up through ReflectionHelper against decoded constants. The incremental-version check runs
 * first because the user-build flag needs it to be false. isSpecialRom is not cached and reads its
 * value afresh on each call.
 */
package app.ad.util;

import android.os.Build;
import android.text.TextUtils;

import app.ads.util.ReflectionHelper;

import strings.codec.PlaceholderHolder;
import app.strings.StringDecoder2;

public class DeviceRomInfo extends Build {
    public static final boolean isCustomIncrementalBuild;
    public static final boolean isUserBuild;
    public static final boolean isThirdPartyRom;
    public static final boolean isSpecialOsVariant;

    static {
        boolean customIncremental;
        // A null or empty incremental version leaves the flag false without calling matches.
        if (!TextUtils.isEmpty(VERSION.INCREMENTAL)
            && VERSION.INCREMENTAL.matches(
            PlaceholderHolder.decode(new byte[]{}, 210))) {
            customIncremental = true;
        } else {
            customIncremental = false;
        }
        isCustomIncrementalBuild = customIncremental;
        // True only when the build type equals the decoded value and the incremental check did not
        // match.
        isUserBuild = PlaceholderHolder.decode(new byte[]{}, 96)
                          .equals(Build.TYPE) && !customIncremental;
        // True if either of the two looked-up values ends with its decoded suffix; each lookup is
        // given an empty default.
        isThirdPartyRom = ReflectionHelper.invokeStringMethodWithDefault(
                              PlaceholderHolder.decode(new byte[]{}, 44), "")
                              .endsWith(StringDecoder2.decode(new byte[]{}, 143))
                          || ReflectionHelper.invokeStringMethodWithDefault(
                              PlaceholderHolder.decode(new byte[]{}, 99), "")
                              .endsWith(PlaceholderHolder.decode(new byte[]{}, 149));
        String propertyValue = ReflectionHelper.invokeStringMethod(
                                   PlaceholderHolder.decode(new byte[]{}, 132));
        // The result of this comparison is not used
        StringDecoder2.decode(new byte[]{}, 39).equals(propertyValue);
        isSpecialOsVariant = ReflectionHelper.invokeStringMethodWithDefault(
                                 PlaceholderHolder.decode(new byte[]{}, 136), "")
                                 .contains(PlaceholderHolder.decode(new byte[]{}, 70));
        isSpecialRom();
    }

    public static boolean isSpecialRom() {
        String manufacturer = ReflectionHelper.invokeStringMethod(
                                  StringDecoder2.decode(new byte[]{}, 63));
        // A plain substring test against the looked-up value.
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 205))) {
            return true;
        }
        return false;
    }
}

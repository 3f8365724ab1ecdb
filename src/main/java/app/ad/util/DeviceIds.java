/*
 * Static helpers that report device identifiers and classify the ROM. The three ID getters forward
 * to DeviceIdProvider, and the ROM checks read flags held in DeviceRomInfo. Two methods call a
 * static method found by reflection and pass it the ContentResolver. When the call fails or
 * returns the wrong type, they fall back to false or an empty string.
 */
package app.ad.util;

import android.content.ContentResolver;
import android.content.Context;

import app.ads.util.DeviceIdProvider;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Arrays;
import java.util.HashSet;

public final class DeviceIds {
    static {
        new HashSet<>(Arrays.asList(new String[]{StringDecoder.decode(new byte[]{}, 5),
                StringDecoder2.decode(new byte[]{}, 36),
                StringDecoder.decode(new byte[]{}, 61),
                StringDecoder2.decode(new byte[]{}, 241),
                StringDecoder.decode(new byte[]{}, 120),
                StringDecoder.decode(new byte[]{}, 167),
                StringDecoder.decode(new byte[]{}, 67),
                StringDecoder.decode(new byte[]{}, 202),
                StringDecoder2.decode(new byte[]{}, 128),
                StringDecoder.decode(new byte[]{}, 98),
                StringDecoder2.decode(new byte[]{}, 38),
                StringDecoder2.decode(new byte[]{}, 26),
                StringDecoder.decode(new byte[]{}, 72),
                StringDecoder2.decode(new byte[]{}, 192),
                StringDecoder.decode(new byte[]{}, 5),
                StringDecoder.decode(new byte[]{}, 147),
                StringDecoder.decode(new byte[]{}, 231),
                StringDecoder.decode(new byte[]{}, 83),
                StringDecoder2.decode(new byte[]{}, 188),
                StringDecoder.decode(new byte[]{}, 73),
                StringDecoder2.decode(new byte[]{}, 223),
                StringDecoder2.decode(new byte[]{}, 151),
                StringDecoder.decode(new byte[]{}, 156),
                StringDecoder.decode(new byte[]{}, 161),
                StringDecoder2.decode(new byte[]{}, 130),
                StringDecoder2.decode(new byte[]{}, 23),
                StringDecoder2.decode(new byte[]{}, 137),
                StringDecoder.decode(new byte[]{}, 230)}));
    }

    public static String getSystemId(Context context) {
        return DeviceIdProvider.getTertiaryId(context);
    }

    /**
     * Checks run in a fixed order and the first true flag picks the label. If both isThirdPartyRom
     * and isSpecialOsVariant are true, the isMiuiTablet label wins; the last label applies only
     * when all three flags are false.
     */
    public static String getRomType() {
        return isMiuiTablet() ? StringDecoder2.decode(new byte[]{}, 133) : isMiuiRom() ? StringDecoder2.decode(new byte[]{}, 169) : isMiuiGlobal() ? StringDecoder.decode(new byte[]{}, 55) : StringDecoder.decode(new byte[]{}, 140);
    }

    public static boolean isMiuiGlobal() {
        return DeviceRomInfo.isCustomIncrementalBuild;
    }

    public static boolean isSystemPropertyEnabled(Context context) {
        try {
            // invoke is given a null receiver, so the looked-up method must be static and take a
            // single ContentResolver.
            Object invoke = Class.forName(StringDecoder.decode(new byte[]{}, 153)).getDeclaredMethod(StringDecoder.decode(new byte[]{}, 139), new Class[]{ContentResolver.class}).invoke(null, new Object[]{context.getContentResolver()});
            // A non-Boolean result, including null, counts as false.
            if (invoke instanceof Boolean) {
                return ((Boolean) invoke).booleanValue();
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static String getSystemProperty(Context context) {
        try {
            // Uses the same reflective pattern as isSystemPropertyEnabled but expects a String
            // result.
            Object invoke = Class.forName(StringDecoder.decode(new byte[]{}, 163)).getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 178), new Class[]{ContentResolver.class}).invoke(null, new Object[]{context.getContentResolver()});
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Exception unused) {
        }
        // Reached on any exception or on a non-String result, so callers always get a non-null
        // value.
        return "";
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getPrimaryId(context);
    }

    public static String getIdentifierFromProvider(Context context) {
        return DeviceIdProvider.getSecondaryId(context);
    }

    public static boolean isMiuiTablet() {
        return DeviceRomInfo.isThirdPartyRom;
    }

    public static boolean isMiuiRom() {
        return DeviceRomInfo.isSpecialOsVariant;
    }

    public static boolean isMiuiOsVariant() {
        return DeviceRomInfo.isUserBuild;
    }
}

/*
 * Builds a list of app-related strings from several sources: a hidden ApplicationInfo field read
 * by reflection, and three values fetched through ReflectionHelper with an empty default. Empty
 * results are skipped, and one value is split into several entries. A fixed decoded string is
 * always appended last, so the returned list is never empty.
 */
package app.ads.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class AppInfoHelper {
    public static List<String> getAppInfoList(Context context) {
        List<String> appInfos = new ArrayList<>();
      
        String appInfoValue = getAppInfoValue(context);
        if (!TextUtils.isEmpty(appInfoValue)) {
            appInfos.add(appInfoValue);
        }

        // With an empty string as the default, a failed lookup produces an empty value, and the
        // isEmpty check leaves it out of the list.
        String firstProperty = ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 246), "");
        if (!TextUtils.isEmpty(firstProperty)) {
            appInfos.add(firstProperty);
        }

        String secondProperty = ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 235), "");
        if (!TextUtils.isEmpty(secondProperty)) {
            appInfos.add(secondProperty);
        }

        String listProperty = ReflectionHelper.invokeStringMethodWithDefault(StringDecoder2.decode(new byte[]{}, 201), "");
        if (!TextUtils.isEmpty(listProperty)) {
            // The third value is treated as a delimited list, and each non-empty piece becomes its
            // own entry; for example, a value that splits into three pieces, one of them empty,
            // adds two entries.
            String[] parts = listProperty.split(StringDecoder2.decode(new byte[]{115}, 95));
            for (int i = 0; parts != null && i < parts.length; ++i) {
                if (!TextUtils.isEmpty(parts[i])) {
                    appInfos.add(parts[i]);
                }
            }
        }

        appInfos.add(StringDecoder2.decode(new byte[]{}, 83));
        return appInfos;
    }

    // Reads a hidden field of the ApplicationInfo via reflection; null on any failure.
    public static String getAppInfoValue(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            Class<?> appInfoClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 87));
            Field field = appInfoClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 218));
            field.setAccessible(true);
            return (String) field.get(appInfo);
        } catch (Throwable ignored) {
            return null;
        }
    }

}

/*
 * Resolves a class, an instance of it and three of its Context-taking methods by reflection once,
 * in the static initializer, and exposes each method as a String getter. All getters share
 * invokeIdMethod, which returns null when the instance or method was not resolved, when the call
 * throws, or when the call returns null.
 */
package app.ads.util;

import android.content.Context;

import app.ad.util.Logger;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;

public class DeviceIdProvider {

    public static Class<?> targetClass;
    public static Object targetInstance;

    public static Method primaryIdMethod;

    public static Method secondaryIdMethod;

    public static Method tertiaryIdMethod;

    static {
        // Fields are assigned in order, so a failure partway keeps the ones already set; for
        // example, if the second method is missing, only the primary getter can return a value.
        try {
            targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 9));
            targetInstance = targetClass.newInstance();
            primaryIdMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 167), Context.class);
            secondaryIdMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 142), Context.class);
            tertiaryIdMethod = targetClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 94), Context.class);
            targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 103), Context.class);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 154), e);
        }
    }


    public static String getPrimaryId(Context context) {
        return invokeIdMethod(context, primaryIdMethod);
    }

    public static String getSecondaryId(Context context) {
        return invokeIdMethod(context, secondaryIdMethod);
    }

    public static String getTertiaryId(Context context) {
        return invokeIdMethod(context, tertiaryIdMethod);
    }

    public static String invokeIdMethod(Context context, Method method) {
        if (targetInstance != null && method != null) {
            try {
                // The result is cast to String, so a non-String result throws ClassCastException,
                // which the catch below logs before null is returned.
                Object value = method.invoke(targetInstance, context);
                if (value != null) {
                    return (String) value;
                }
            } catch (Exception e) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 21), e);
            }
        }
        return null;
    }


}

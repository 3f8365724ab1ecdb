/*
 * Wraps one reflective static call that takes a key and a default and returns a String;
 * invokeStringMethod supplies an empty default.
 */
package app.ads.util;

import app.ad.util.Logger;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;

public final class ReflectionHelper {

    public static String invokeStringMethod(String param) {
        return invokeStringMethodWithDefault(param, "");
    }

    // Calls a reflectively resolved static (String, String) -> String getter; falls back to defaultVal.
    public static String invokeStringMethodWithDefault(String param, String defaultVal) {
        // The class and method are resolved again on every call. Any lookup or invocation failure
        // is logged and defaultVal is returned, but a null result from the call is returned as
        // null rather than replaced with defaultVal.
        try {
            Class<?> clazz = Class.forName(ByteStringDecoder.decode(new byte[]{}, 1));
            Method method = clazz.getMethod(StringDecoder2.decode(new byte[]{}, 47), String.class, String.class);
            Object result = method.invoke(null, param, defaultVal);
            return (String) result;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 166),
                    StringDecoder2.decode(new byte[]{}, 224), e);
        }
        return defaultVal;
    }

}

/*
 * Loads a class by a decoded name when this class is initialized. It creates one instance and
 * keeps one of its Context-taking methods, then calls that method on demand to produce a string.
 * If setup fails partway, the fields assigned before the failure keep their values and the rest
 * stay null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.lang.reflect.Method;

/**
 * 反射加载类并调用其方法读取字符串
 */
public class d {
    public static Class<?> b;
    public static Object a;
    public static Method c;

    static {
        try {
            String className = AltStringDecoder.decode(new byte[] {}, 169);
            b = Class.forName(className);
            // newInstance needs an accessible no-argument constructor. If it throws, a, and with
            // it c, stays null.
            a = b.newInstance();
            String methodName = AltStringDecoder.decode(new byte[] {}, 25);
            // The result is discarded, but if the method is missing this throws
            // NoSuchMethodException. That skips the later lookups and leaves c null.
            b.getMethod(methodName, Context.class);
            methodName = AltStringDecoder.decode(new byte[] {}, 240);
            // Of the four lookups, this is the only method that is stored. a(Context) calls it.
            c = b.getMethod(methodName, Context.class);
            methodName = AltStringDecoder.decode(new byte[] {}, 207);
            b.getMethod(methodName, Context.class);
            methodName = AltStringDecoder.decode(new byte[] {}, 21);
            b.getMethod(methodName, Context.class);
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(
                    new byte[] {}, 159),
                    StringDecoder.decode(
                            new byte[] {}, 179),
                    e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    /**
     * Returns null in four cases: when a or method is null, when the invocation throws, when it
     * returns null, or when the result is not a String. A ClassCastException is caught by the same
     * handler.
     */
    public static String a(Context context, Method method) {
        if (a != null && method != null) {
            try {
                Object result = method.invoke(a, context);
                if (result != null) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(
                        StringDecoder.decode(
                                new byte[] {}, 153),
                        AltStringDecoder.decode(
                                new byte[] {}, 243),
                        e);
            }
        }
        return null;
    }
}

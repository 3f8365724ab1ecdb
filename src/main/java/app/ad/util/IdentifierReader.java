/*
 * Looks up a class and static method by name at runtime, passes them the Context, logs the
 * returned String and hands it back.
 */
package app.ad.util;

import android.content.Context;

import app.strings.StringDecoder;

public class IdentifierReader {

    // Reflectively calls a static String getter taking a Context; returns null on any failure.
    public static String fetchIdentifier(Context context) {
        String className = StringDecoder.decode(new byte[]{}, 240);
        String identifier = null;
        Class clazz;
        try {
            // A missing class ends the lookup early with null.
            clazz = Class.forName(className);
        } catch (Exception unused) {
            return identifier;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 177);
        try {
            // A non-String result throws ClassCastException, which is also caught here and returns
            // null.
            identifier = (String) clazz.getMethod(methodName, Context.class).invoke(null, context);
        } catch (Exception unused) {
            return identifier;
        }
        String logTag = StringDecoder.decode(new byte[]{}, 98);
        // Logging failures are swallowed, so a fetched identifier is still returned.
        try {
            Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 28) + identifier);
        } catch (Exception unused) {
        }
        return identifier;
    }
}

/*
 * Null-tolerant string helpers that treat null as empty, both when converting and in the two
 * emptiness checks.
 */
package app.ad.util;

public final class StringUtil {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}

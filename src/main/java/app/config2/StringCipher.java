/*
 * Converts strings to and from Base64Codec text using the platform default charset. decode returns
 * an empty string when Base64Codec yields null.
 */
package app.config2;

public final class StringCipher {

    public static String encode(String str) {
        return Base64Codec.encode(str.getBytes());
    }

    public static String decode(String str) {
        byte[] result = Base64Codec.decode(str);
        if (result != null)
            return new String(result);
        return "";
    }
}

/*
 * Hashes text or bytes with a MessageDigest whose algorithm name comes from a decoded string. The
 * digest is formatted from a positive BigInteger and returned in lowercase, and any failure gives
 * an empty string instead of an exception.
 */
package app.ad.util;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class HashUtil {

    // Decoded values are discarded.
    static {
        StringDecoder2.decode(new byte[]{}, 74);
        StringDecoder.decode(new byte[]{}, 45);
        StringDecoder2.decode(new byte[]{}, 137);
        StringDecoder2.decode(new byte[]{}, 184);
        StringDecoder2.decode(new byte[]{}, 101);
        StringDecoder.decode(new byte[]{}, 56);
        StringDecoder.decode(new byte[]{}, 101);
        StringDecoder2.decode(new byte[]{}, 226);
        StringDecoder2.decode(new byte[]{}, 212);
        StringDecoder.decode(new byte[]{}, 175);
        StringDecoder2.decode(new byte[]{}, 162);
        StringDecoder2.decode(new byte[]{}, 144);
        StringDecoder2.decode(new byte[]{}, 49);
        StringDecoder.decode(new byte[]{}, 79);
        StringDecoder2.decode(new byte[]{}, 142);
        StringDecoder.decode(new byte[]{}, 122);
    }

    public static String hashString(String data) {
        // A null string is hashed as empty text, and getBytes uses the platform default charset,
        // so non-ASCII input can hash differently under another charset.
        return hashBytes((data == null ? "" : data).getBytes());
    }

    public static String hashBytes(byte[] data) {
        String hashValue;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 226));
            digest.update(data);
            // Signum 1 reads the digest as an unsigned magnitude, so a leading 0xFF byte does not
            // produce a negative number.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            hashValue = String.format(StringDecoder.decode(new byte[]{}, 10), bigInt);
        } catch (Exception ex) {
            // Any failure, such as an unknown algorithm name, ends here, and lowercasing an empty
            // string leaves it empty.
            hashValue = "";
        }
        return hashValue.toLowerCase();
    }
}

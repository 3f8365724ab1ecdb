/*
 * Message-digest helpers. Strings become bytes in a named charset, pass through one of three
 * digests obtained by decoded algorithm names, and are rendered as hex. getDigest turns a missing
 * algorithm into an unchecked RuntimeException, so the byte- and hex-returning methods throw in
 * that case. hexDigestOfBytes instead catches every exception and returns an empty string. Hex
 * comes either from encodeHex, at two characters per byte, or from a BigInteger formatted with a
 * decoded pattern.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final char[] hexUpperDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] hexLowerDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final String charsetName = StringDecoder2.decode(new byte[0], 109);

    /**
     * A new MessageDigest is created on each call, so callers share no digest state. The
     * RuntimeException keeps only the original message, not the cause.
     */
    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] hashStringBytes(String str) {
        return digestBytesPrimary(getBytesWithCharset(str, ByteStringDecoder.decode(new byte[0], 223)));
    }

    public static String hashStringHex(String str) {
        return toHexString(hashStringBytes(str), true);
    }

    public static String digestStringHex(String str) {
        return toHexString(digestStringBytes(str), true);
    }

    public static String encodeStringHash(String str) {
        return toHexString(hashStringToBytes(str), true);
    }

    public static byte[] hashStringToBytes(String str) {
        return digestBytesSecondary(getBytesWithCharset(str, ByteStringDecoder.decode(new byte[0], 164)));
    }

    public static byte[] digestStringBytes(String str) {
        return getTertiaryDigest().digest(getBytesWithCharset(str, ByteStringDecoder.decode(new byte[0], 106)));
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both return "" without hashing. Otherwise
     * the default-charset bytes go to hexDigestOfBytes.
     */
    public static String hashStringOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : hexDigestOfBytes(str.getBytes());
    }

    public static String hashBytesHex(byte[] bArr) {
        return toHexString(digestBytesPrimary(bArr), true);
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(ByteStringDecoder.decode(new byte[0], 205));
    }

    public static String digestBytesHex(byte[] bArr) {
        return toHexString(digestBytesSecondary(bArr), true);
    }

    /**
     * Null input gives ""; any exception while digesting or formatting is logged and also gives
     * "".
     */
    public static String hexDigestOfBytes(byte[] bArr) {
        String str;
        String str2 = "";
        if (bArr != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[0], 58));
                instance.update(bArr);
                // BigInteger(1, ...) reads the digest as a non-negative magnitude, so a set top
                // bit yields no minus sign. The decoded pattern formats the number, and the result
                // is lowercased afterwards.
                str = String.format(ByteStringDecoder.decode(new byte[0], 247), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[0], 228), ByteStringDecoder.decode(new byte[0], 32) + e);
                return str2;
            }
        } else {
            str = "";
        }
        str2 = str;
        return str2.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(ByteStringDecoder.decode(new byte[0], 34));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(ByteStringDecoder.decode(new byte[0], 26));
    }

    public static byte[] digestBytesSecondary(byte[] bArr) {
        return getSecondaryDigest().digest(bArr);
    }

    public static byte[] digestBytesPrimary(byte[] bArr) {
        return getPrimaryDigest().digest(bArr);
    }

    /**
     * z chooses the lowercase digit table; every caller in this class passes true.
     */
    public static String toHexString(byte[] bArr, boolean z) {
        return new String(encodeHex(bArr, z ? hexLowerDigits : hexUpperDigits));
    }

    private static char[] encodeHex(byte[] bArr, char[] cArr) {
        int length = bArr.length;
        // The output is twice the input length because each byte becomes two characters.
        char[] cArr2 = new char[length << 1];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + 1;
            // Masking with 240 before the unsigned shift keeps negative bytes in range 0..15. Byte
            // 0xA7 (-89) gives (0xA7 & 0xF0) >>> 4 = 10, which maps to 'a', then 0xA7 & 15 = 7,
            // which maps to '7'.
            cArr2[i] = cArr[(bArr[i2] & 240) >>> 4];
            i = i3 + 1;
            cArr2[i3] = cArr[bArr[i2] & 15];
        }
        return cArr2;
    }

    /**
     * Returns null for a null string or for a charset name the platform does not support, and the
     * digest methods receive that null.
     */
    private static byte[] getBytesWithCharset(String str, String str2) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(str2);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}

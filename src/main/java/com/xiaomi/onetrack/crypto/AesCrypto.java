/*
 * Symmetric encryption and decryption helpers built on javax.crypto, plus one character-reordering
 * hash. The static block prepares a key generator for 128-bit keys. The string wrappers all lead
 * into encrypt or decryptWithKey, which build a SecretKeySpec from raw key bytes and run a Cipher
 * in a single doFinal; algorithm and transform names come from decoded strings. Text becomes bytes
 * through the platform default charset, and ciphertext travels as Base64 or hex. Cipher failures
 * are logged and returned as null rather than thrown.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String DECODED_165 = StringDecoder2.decode(new byte[0], 165);
    private static final String DECODED_91 = StringDecoder2.decode(new byte[0], 91);
    private static final String DECODED_96 = StringDecoder2.decode(new byte[0], 96);
    /**
     * Shared by every generateKey call and set only by the static block, so generateKey requires
     * that block to have succeeded.
     */
    private static KeyGenerator secretKeyGenerator = null;

    static {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder2.decode(new byte[0], 216));
            secretKeyGenerator = keyGenerator;
            // 128 is the key size in bits requested for every key this generator produces.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(ByteStringDecoder.decode(new byte[0], 28)), ByteStringDecoder.decode(new byte[0], 165), e);
        }
    }

    /**
     * Each call returns a fresh random key as its raw encoded bytes, suitable as the key argument
     * of encrypt and decrypt.
     */
    public static byte[] generateKey() {
        return secretKeyGenerator.generateKey().getEncoded();
    }

    /**
     * bArr is the ciphertext and bArr2 the raw key bytes; mode 2 is Cipher.DECRYPT_MODE. Any
     * exception, such as an unacceptable key length or corrupted input, is logged along with both
     * input lengths, and the method returns null.
     */
    public static byte[] decrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, StringDecoder2.decode(new byte[0], 146));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[0], 2));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 92), ByteStringDecoder.decode(new byte[0], 66), e);
            Logger.error(ByteStringDecoder.decode(new byte[0], 19), StringDecoder2.decode(new byte[0], 115) + bArr.length + StringDecoder2.decode(new byte[0], 157) + bArr2.length);
            return null;
        }
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        byte[] bArr = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int i2 = i * 2;
            int i3 = i2 + 1;
            // Each pair of characters is read as two base-16 digits, high then low: "0aff" gives
            // 0*16+10 = 10, then 15*16+15 = 255, which is cast to byte -1. An odd trailing
            // character is ignored, and a non-hex character throws NumberFormatException out of
            // this method.
            bArr[i] = (byte) ((Integer.parseInt(str.substring(i2, i3), 16) * 16) + Integer.parseInt(str.substring(i3, i2 + 2), 16));
        }
        return bArr;
    }

    /**
     * Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, the same flags encryptBase64 uses, so the two
     * methods form a round trip when given the same key string.
     */
    public static String decryptFromBase64(String str, String str2) {
        return new String(decryptWithKey(Base64.decode(str, 10), str2));
    }

    /**
     * Both the plaintext and the key use the default charset, so the byte length of the key string
     * must be one the cipher accepts.
     */
    private static byte[] encryptString(String str, String str2) {
        return encrypt(str.getBytes(), str2.getBytes());
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. On failure the error is logged and null is returned, and
     * encryptBase64 and encryptHex receive that null.
     */
    public static byte[] encrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, ByteStringDecoder.decode(new byte[0], 200));
            Cipher instance = Cipher.getInstance(ByteStringDecoder.decode(new byte[0], 132));
            instance.init(1, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringDecoder2.decode(new byte[0], 219)), StringDecoder2.decode(new byte[0], 22), e);
            return null;
        }
    }

    /**
     * Works like decrypt, but the key arrives as a String. A null key makes toBytes return null,
     * SecretKeySpec rejects it, and the catch returns null.
     */
    private static byte[] decryptWithKey(byte[] bArr, String str) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(toBytes(str), ByteStringDecoder.decode(new byte[0], 197));
            Cipher instance = Cipher.getInstance(ByteStringDecoder.decode(new byte[0], 152));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringDecoder2.decode(new byte[0], 41)), ByteStringDecoder.decode(new byte[0], 155), e);
            return null;
        }
    }

    private static byte[] toBytes(String str) {
        return str != null ? str.getBytes() : null;
    }

    /**
     * Inverse of encryptHex: the hex text becomes ciphertext bytes, which are decrypted with the
     * string key and decoded with the default charset.
     */
    public static String decryptHex(String str, String str2) {
        return new String(decryptWithKey(hexToBytes(str), str2));
    }

    public static String encryptBase64(String str, String str2) {
        return Base64.encodeToString(encryptString(str, str2), 10);
    }

    public static String encryptHex(String str, String str2) {
        return IoUtils.bytesToHex(encryptString(str, str2));
    }

    public static String sortAndHash(String str) {
        String str2 = "";
        try {
            // Reorders the characters of the input plus suffix before hashing them.
            char[] charArray = (str + KeyStoreRsa.emptyString).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    // Swap rule: when the character at i is smaller than the one at i2, they trade
                    // places, and the inner index stops one short of the end. Traced on "ba": at
                    // i=1, i2=0, 'a' < 'b', so the characters swap and give "ab".
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
                    }
                }
            }
            // hashStringOrEmpty skips hashing for empty input. Any exception in this block makes
            // the method return the empty literal str2.
            return HashUtil.hashStringOrEmpty(new String(charArray));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 150), str2 + ByteStringDecoder.decode(new byte[0], 171));
            return str2;
        }
    }
}

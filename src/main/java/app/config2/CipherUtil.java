/*
 * Turns Base64 text back into plaintext with a symmetric cipher. decryptBase64 Base64-decodes the
 * input and hands the bytes to decrypt, which builds its key with padKey and runs the cipher. The
 * result is then turned back into a String. Key bytes are encoded with the static charset field.
 * Failures never throw: decrypt returns null and decryptBase64 returns an empty string.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public class CipherUtil {

    public static Charset charset = Charset.forName(AltStringDecoder.decode(new byte[]{}, 68));

    static {
        StringDecoder.decode(new byte[]{}, 252);
        StringDecoder.decode(new byte[]{}, 97);
    }

    public static String decryptBase64(String content, String privateKey) {
        if (TextUtils.isEmpty(content))
            return "";
        try {
            // Flag 2 is Base64.NO_WRAP. Any decode or cipher exception is swallowed here, so every
            // failure path ends in the empty string.
            byte[] result = Base64.decode(content.getBytes(), 2);// Base64解码
            if (result != null) {
                result = decrypt(result, privateKey);
                if (result != null)
                    return new String(result);
            }
        } catch (Exception localException) {
        }
        return "";
    }

    /**
     * Returns null instead of throwing when the key, the algorithm or the ciphertext is rejected.
     * The stack trace is still printed.
     */
    public static byte[] decrypt(byte[] bytesToDecrypt, String paramString) {
        try {
            byte[] arrayOfByte = padKey(paramString);
            SecretKeySpec keySpec = new SecretKeySpec(arrayOfByte,AltStringDecoder.decode(new byte[]{},202));
            Cipher decipher = Cipher.getInstance(AltStringDecoder.decode(new byte[]{},104));
            // the padded key also serves as the IV
            decipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(arrayOfByte));
            return decipher.doFinal(bytesToDecrypt);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Always yields exactly 16 bytes: the key's first 16 bytes in charset, padded with the
     * character '0' if shorter. A key that encodes to 3 bytes gets 13 '0' bytes appended, and a
     * 20-byte key is cut to 16.
     */
    public static byte[] padKey(String key) {
        byte[] bArr = key.getBytes(charset);
        int length = bArr.length;
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (length > i) {
                bytes[i] = bArr[i];
            }  else {
                bytes[i] = '0';
            }
        }
        return bytes;
    }
}

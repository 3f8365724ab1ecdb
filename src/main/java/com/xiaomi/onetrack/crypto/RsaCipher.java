/*
 * Encrypts small byte arrays with an RSA public key, either a key built into the class or one
 * passed in as X.509-encoded bytes. encrypt obtains its key through loadPublicKey, which picks a
 * KeyFactory with or without an explicit provider depending on the Android API level, and uses a
 * cipher from a named provider. encryptWithKey parses the supplied bytes with parsePublicKey and
 * lets the platform choose the provider. Both return null instead of throwing when any step fails,
 * after logging the error.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    public static final String primaryLabel = null;
    private static final String secondaryLabel = null;

    private static final String thirdLabel = null;
    private static final String fourthLabel = null;
    private static final String fifthLabel = null;

    /**
     * RSA 公钥加密
     *
     * @param plainData 明文
     * @return 加密结果
     * @throws Exception
     */

    public static byte[] encrypt(byte[] plainData) throws Exception {
        // Stays null if key loading, cipher setup or encryption throws, so callers must handle a
        // null result.
        byte[] data = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(ByteStringDecoder.decode(new byte[]{}, 233));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 86), ByteStringDecoder.decode(new byte[]{}, 37));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // doFinal throws for input longer than one RSA block allows under the chosen
            // transformation, which lands in the catch below.
            data = cipher.doFinal(plainData);
        } catch (Exception e) {
            Logger.error(Logger.makeTag(StringDecoder2.decode(new byte[]{}, 85)), ByteStringDecoder.decode(new byte[]{}, 28), e);
        }
        return data;
    }

    private static RSAPublicKey parsePublicKey(byte[] publicKey)
            throws Exception {
        // Expects DER-encoded SubjectPublicKeyInfo bytes; other input makes generatePublic throw
        // into encryptWithKey's catch.
        KeyFactory keyFac = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 63));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        return (RSAPublicKey) keyFac.generatePublic(keySpec);
    }

    /**
     * RSA 公钥加密
     *
     * @param publicKey 公钥
     * @param plainData 明文
     * @return 加密结果
     */

    public static byte[] encryptWithKey(byte[] publicKey, byte[] plainData) {
        byte[] data = null;
        try {
            RSAPublicKey rsaPublicKey = parsePublicKey(publicKey);
            // Unlike encrypt, no provider is named here, so the platform default provider supplies
            // the cipher.
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 16));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            data = cipher.doFinal(plainData);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 216), e);
        }
        return data;
    }

    /**
     * 通过公钥的字符串获取密钥的对象
     *
     * @param publicKeyContent 公钥的字符串
     * @return 密钥的对象
     * @throws Exception
     */
    private static RSAPublicKey loadPublicKey(String publicKeyContent) throws Exception {
        KeyFactory keyFactory = null;
        // On API level 28 and above the factory is requested without naming a provider; older
        // levels name one explicitly.
        if (Build.VERSION.SDK_INT >= 28) {
            keyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, 145));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 171));
        }
        // The key string is Base64 text of an X.509 public key; malformed text throws out to the
        // catch in encrypt.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Codec.decode(publicKeyContent));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}

/*
 * Encrypts and decrypts strings with an asymmetric key pair held in a platform KeyStore. encrypt
 * and decrypt each open the store and call ensureKeyExists to create the pair on first use. They
 * then apply a Cipher with either the stored certificate's public key or the private key. Both
 * methods are synchronized on the class, so key creation and use never interleave, and unlike
 * AesCrypto they pass exceptions to the caller. Store type, aliases and transforms come from
 * decoded strings, and emptyString is also appended by AesCrypto.sortAndHash.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsa {
    /**
     * Declared before the other constants, so it is built first during class initialization.
     */
    public static final String emptyString = newEmptyString();
    private static final String DECODED_4 = StringDecoder2.decode(new byte[0], 4);
    private static final String DECODED_27 = StringDecoder2.decode(new byte[0], 27);
    private static final String DECODED_195 = ByteStringDecoder.decode(new byte[0], 195);
    private static final String DECODED_19 = ByteStringDecoder.decode(new byte[0], 19);

    /**
     * str is encoded in a named charset and encrypted; the result is Base64 text, or null when no
     * certificate exists.
     */
    public static synchronized String encrypt(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(ByteStringDecoder.decode(new byte[0], 76));
        KeyStore instance2 = KeyStore.getInstance(ByteStringDecoder.decode(new byte[0], 204));
        // load(null) initializes the store with no stream and no password, which a provider-backed
        // store needs before any alias lookup.
        instance2.load(null);
        ensureKeyExists(context, instance2);
        Certificate certificate = instance2.getCertificate(StringDecoder2.decode(new byte[0], 16));
        // Null when nothing is stored under the alias, for example when ensureKeyExists returned
        // early below API 18 or swallowed a creation failure. The method then returns null instead
        // of ciphertext.
        if (certificate != null) {
            instance.init(1, certificate.getPublicKey());
            // Flag 0 is Base64.DEFAULT, which inserts line breaks; decrypt decodes with the same
            // flag.
            return Base64.encodeToString(instance.doFinal(str.getBytes(ByteStringDecoder.decode(new byte[0], 60))), 0);
        }
        return null;
    }

    public static synchronized String decrypt(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[0], 10));
        KeyStore instance2 = KeyStore.getInstance(StringDecoder2.decode(new byte[0], 120));
        instance2.load(null);
        ensureKeyExists(context, instance2);
        // The private key is fetched with no password, and mode 2 is Cipher.DECRYPT_MODE. The
        // plaintext bytes are then decoded with a named charset.
        instance.init(2, (PrivateKey) instance2.getKey(ByteStringDecoder.decode(new byte[0], 45), null));
        return new String(instance.doFinal(Base64.decode(str, 0)), ByteStringDecoder.decode(new byte[0], 46));
    }

    /**
     * Decodes a zero-length byte array with a named charset. If that charset is unsupported, the
     * error is logged and the literal "" is used instead.
     */
    private static String newEmptyString() {
        String str;
        byte[] bArr = new byte[0];
        try {
            str = new String(bArr, StringDecoder2.decode(new byte[0], 113));
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[0], 55), e.getMessage());
            str = "";
        }
        return str;
    }

    // Creates the key pair if missing: KeyPairGeneratorSpec on API 18-22, reflection on API 23+.
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            // Creation runs only when the alias is absent, so later calls reuse the stored pair.
            // Any Throwable, including a LinkageError from reflection, is logged and swallowed, so
            // callers go on with whatever the store holds.
            if (!keyStore.containsAlias(ByteStringDecoder.decode(new byte[0], 55))) {
                int i = Build.VERSION.SDK_INT;
                if (i < 18) {
                    return;
                }
                if (i < 23) {
                    generateKeyPairSpec(context);
                } else {
                    generateKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder2.decode(new byte[0], 216), ByteStringDecoder.decode(new byte[0], 14), th);
        }
    }

    @TargetApi(18)
    private static void generateKeyPairSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year from now.
        gregorianCalendar2.add(1, 1);
        // The alias, subject, fixed serial number 1337 and validity window are written into the
        // spec that the generator uses for the self-signed certificate.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(ByteStringDecoder.decode(new byte[0], 123)).setSubject(new X500Principal(StringDecoder2.decode(new byte[0], 217))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(gregorianCalendar.getTime()).setEndDate(gregorianCalendar2.getTime()).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[0], 42), ByteStringDecoder.decode(new byte[0], 84));
        instance.initialize(spec);
        // The provider stores the generated pair under the spec's alias. The returned pair is
        // discarded and read back later by alias.
        instance.generateKeyPair();
    }

    /**
     * Builds the parameter spec and generator entirely through reflection. A class with a (String,
     * int) constructor is instantiated with a name and the OR of two static int fields read from a
     * second class. Two methods taking String[] then receive values read from that second class's
     * static String fields. A no-arg method returns the AlgorithmParameterSpec, which is passed to
     * a KeyPairGenerator from a third class's static two-String factory.
     */
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> cls = Class.forName(StringDecoder2.decode(new byte[0], 225));
        if (cls != null) {
            Constructor<?> constructor = cls.getConstructor(String.class, Integer.TYPE);
            Class cls2 = Class.forName(ByteStringDecoder.decode(new byte[0], 184));
            int i = cls2.getDeclaredField(StringDecoder2.decode(new byte[0], 32)).getInt(null);
            int i2 = cls2.getDeclaredField(StringDecoder2.decode(new byte[0], 158)).getInt(null);
            Object newInstance = constructor.newInstance(ByteStringDecoder.decode(new byte[0], 183), Integer.valueOf(i | i2));
            cls.getMethod(ByteStringDecoder.decode(new byte[0], 246), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(StringDecoder2.decode(new byte[0], 0)).get(null), (String) cls2.getDeclaredField(ByteStringDecoder.decode(new byte[0], 58)).get(null)}});
            cls.getMethod(StringDecoder2.decode(new byte[0], 104), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(ByteStringDecoder.decode(new byte[0], 113)).get(null)}});
            Object algorithmParameterSpec = cls.getMethod(StringDecoder2.decode(new byte[0], 146), new Class[0]).invoke(newInstance, new Object[0]);
            Class<?> cls3 = Class.forName(ByteStringDecoder.decode(new byte[0], 39));
            if (cls3 != null) {
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) cls3.getMethod(ByteStringDecoder.decode(new byte[0], 130), String.class, String.class).invoke(null, ByteStringDecoder.decode(new byte[0], 179), StringDecoder2.decode(new byte[0], 164));
                cls3.getMethod(ByteStringDecoder.decode(new byte[0], 22), AlgorithmParameterSpec.class).invoke(keyPairGenerator, algorithmParameterSpec);
                // As in generateKeyPairSpec, the provider keeps the pair and the return value is
                // dropped. Any reflective failure is thrown to ensureKeyExists, which logs it.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}

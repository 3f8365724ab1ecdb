/*
 * Hashes strings with MessageDigest and renders bytes as hexadecimal text. toHex and byteToHex map
 * each byte through the 16-entry hexDigits table by its high and low nibble. digest2 formats its
 * hash through toHex, while digestHex uses a different digest and formats it with
 * Integer.toHexString.
 */
package app.config2;

import java.security.MessageDigest;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

public final class HashUtils {

    /**
     * Indexed by nibble value 0 to 15; byteToHex relies on the table having exactly 16 entries.
     */
    public static final String[] hexDigits = {
            StringDecoder.decode(new byte[]{}, 86),
            StringDecoder.decode(new byte[]{}, 101),
            StringDecoder.decode(new byte[]{}, 138),
            StringDecoder.decode(new byte[]{}, 222),
            AltStringDecoder.decode(new byte[]{(byte) 154}, 174),
            AltStringDecoder.decode(new byte[]{(byte) 237}, 216),
            AltStringDecoder.decode(new byte[]{(byte) 26}, 44),
            AltStringDecoder.decode(new byte[]{(byte) 249}, 206),
            AltStringDecoder.decode(new byte[]{(byte) 254}, 198),
            AltStringDecoder.decode(new byte[]{(byte) 253}, 196),
            AltStringDecoder.decode(new byte[]{(byte) 81}, 48),
            AltStringDecoder.decode(new byte[]{(byte) 134}, 228),
            StringDecoder.decode(new byte[]{}, 236),
            AltStringDecoder.decode(new byte[]{(byte) 136}, 236),
            AltStringDecoder.decode(new byte[]{(byte) 133}, 224),
            StringDecoder.decode(new byte[]{}, 201)
    };

    public static String toHex(byte[] paramArrayOfByte) {
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramArrayOfByte.length; i++)
            localStringBuffer.append(byteToHex(paramArrayOfByte[i]));
        return localStringBuffer.toString();
    }

    public static String digest2(String paramString1) {
        String str = null;
        try {
            // A null input makes this line throw; the exception is swallowed and null is returned.
            // If the digest is unavailable, the unhashed input is returned instead.
            str = new String(paramString1);
            MessageDigest localMessageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 112));
            // getBytes uses the platform default charset, so for non-ASCII text the hash depends
            // on that charset.
            return toHex(localMessageDigest.digest(str.getBytes()));
        } catch (Exception localException1) {
        }
        return str;
    }

    public static String digestHex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(AltStringDecoder.decode(new byte[]{(byte)18, (byte)86, (byte)99}, 95));
            byte[] bytes = messageDigest.digest(str.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & binds tighter than |, so the byte becomes 0xFFFFFFxx and prints as eight hex
                // digits; substring(6) keeps the last two, zero-padded. 0x0A gives "ffffff0a" and
                // then "0a".
                sb.append(Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string rather than null.
        return "";
    }

    public static String byteToHex(byte paramByte) {
        int i = paramByte;
        // Maps a signed byte onto 0..255. For example, -1 becomes 255, which splits into j = 15
        // and k = 15.
        if (i < 0)
            i += 256;
        int j = i / 16;
        int k = i % 16;
        return hexDigits[j] + hexDigits[k];
    }
}

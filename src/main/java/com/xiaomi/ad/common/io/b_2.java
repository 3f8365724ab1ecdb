/*
 * Provides stream-to-bytes reading, lowercase hex encoding of a byte array, and a close that
 * ignores null and swallows exceptions. The other two helpers use that close.
 */
package com.xiaomi.ad.common.io;

import app.strings.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

/**
 * 流工具类
 */
public final class b_2 {

    /**
     * 把inputStream转成bytes数组
     */
    public static byte[] a(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in chunks of up to 8192 bytes.
        byte[] buf = new byte[8192];
        try {
            int c = 0;
            while (true) {
                c = inputStream.read(buf, 0, buf.length);
                // Stops at end of stream (-1) and also on a zero-length read.
                if (c <= 0) {
                    break;
                }
                bos.write(buf, 0, c);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure returns null rather than partial data.
            return null;
        } finally {
            // The caller's stream is closed whether the read succeeds or fails, so callers must
            // not reuse it.
            a((Closeable) inputStream);
            a(bos);
        }
    }

    public static String a(byte[] buffer)
    {
        if(buffer == null){
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0, length = buffer.length, d; i < length; i++)
        {
            // The mask maps a signed byte to 0–255. For example, byte -1 becomes 255, which is
            // "ff".
            d = buffer[i] & 0xFF;
            String hex = Integer.toHexString(d);
            // Single-digit values such as 10 ("a") get a decoded prefix until they are at least
            // two characters long.
            while (hex.length() < 2) {
                hex = StringDecoder.decode(
                        new byte[] {}, 132) + hex;
            }
            strBuilder.append(hex);
        }
        return strBuilder.toString();
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Close errors are ignored on purpose, so callers can use this inside finally blocks.
        try {
            closeable.close();
        } catch (Exception e) {

        }
    }
}

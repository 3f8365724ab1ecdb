package com.xiaomi.onetrack.util;

import com.xiaomi.ad.common.io.b_2;
import com.xiaomi.onetrack.crypto.HashUtil;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 流工具：关闭、读取与十六进制转换（沿用 com.xiaomi.ad.common.io.b_2 与 HashUtil）
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        b_2.a(closeable);
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static byte[] toByteArray(InputStream in) {
        return b_2.a(in);
    }

    public static String bytesToHex(byte[] bytes) {
        return HashUtil.toHexString(bytes, true);
    }
}

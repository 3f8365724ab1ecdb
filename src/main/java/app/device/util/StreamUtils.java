package app.device.util;

import com.xiaomi.ad.common.io.b_2;

import java.io.Closeable;
import java.io.InputStream;

/**
 * 流工具类, 见 {@link b_2}
 */
public final class StreamUtils {

    /**
     * 读完并关闭输入流, 出错返回 null
     */
    public static byte[] readBytes(InputStream inputStream) {
        return b_2.a(inputStream);
    }

    public static void closeQuietly(Closeable closeable) {
        b_2.a(closeable);
    }
}

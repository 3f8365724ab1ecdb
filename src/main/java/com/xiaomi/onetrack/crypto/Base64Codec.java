package com.xiaomi.onetrack.crypto;

import com.xiaomi.onetrack.util.ConfigPrefs;

import java.security.SecureRandom;

/**
 * Base64 编解码（沿用 app.config2.Base64Codec），并保存本地加密用的密钥材料
 */
public class Base64Codec {
    private static byte[] key;

    public static String encode(byte[] data) {
        return app.config2.Base64Codec.encode(data);
    }

    public static byte[] decode(String data) {
        return app.config2.Base64Codec.decode(data);
    }

    /**
     * 本地数据库与日志文件的密钥材料：首次使用时随机生成 16 字节，之后从存储中读取
     */
    public static synchronized byte[] getKey() {
        if (key == null) {
            String stored = ConfigPrefs.getLocalKey();
            if (stored.isEmpty()) {
                byte[] generated = new byte[16];
                new SecureRandom().nextBytes(generated);
                stored = encode(generated);
                ConfigPrefs.setLocalKey(stored);
            }
            key = decode(stored);
        }
        return key;
    }
}

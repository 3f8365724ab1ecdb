package app.sdk.lib.util.common;

import app.config2.StringCipher;

/**
 * 回调数据的 Base64 文本解码（同 {@link StringCipher#decode}）
 */
public final class PayloadCodec {

    private PayloadCodec() {
    }

    public static String decode(String data) {
        return StringCipher.decode(data);
    }
}

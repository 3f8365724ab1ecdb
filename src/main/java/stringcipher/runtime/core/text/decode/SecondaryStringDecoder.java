package stringcipher.runtime.core.text.decode;

import java.nio.charset.StandardCharsets;

public final class SecondaryStringDecoder {

    private SecondaryStringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

package app.shield.text.strings.codec;

import java.nio.charset.StandardCharsets;

public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

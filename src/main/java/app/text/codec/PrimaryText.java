package app.text.codec;

import java.nio.charset.StandardCharsets;

public final class PrimaryText {

    private PrimaryText() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

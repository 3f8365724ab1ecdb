package app.strings;

import java.nio.charset.StandardCharsets;

public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

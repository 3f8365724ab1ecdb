package app.strings;

import java.nio.charset.StandardCharsets;

public final class ByteStringDecoder {

    private ByteStringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] data, int key) {
        return decode(data, key);
    }
}

package encoded.strings.text.runtime.codec;

import java.nio.charset.StandardCharsets;

public final class ExtraStringDecoder {

    private ExtraStringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

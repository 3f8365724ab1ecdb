package strings.codec;

import java.nio.charset.StandardCharsets;

public final class PlaceholderHolder {

    private PlaceholderHolder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

package i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11;

import java.nio.charset.StandardCharsets;

public final class i1I1i11 {

    private i1I1i11() {
    }

    public static String i1I1i11(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

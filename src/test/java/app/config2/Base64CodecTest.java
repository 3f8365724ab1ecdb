package app.config2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void encodesAndDecodesLikeTheStandardCodec() {
        for (String text : new String[]{"", "a", "ab", "abc", "支付订单 order=42&fee=600"}) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64Codec.encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded));
        }
    }
}

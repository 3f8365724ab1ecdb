package app.strings.decode;

import app.strings.StringDecoder;

/**
 * Hidden string constant: the decoder's text of its (empty) bytes.
 */
public final class DecodedStrings {

    public static final String textValue = StringDecoder.decode(new byte[]{}, 0);

    private DecodedStrings() {
    }
}

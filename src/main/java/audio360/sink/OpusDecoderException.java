package audio360.sink;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.ii11III_2;

/** Thrown when an Opus decoder error occurs. */
public final class OpusDecoderException extends ii11III_2 {

    /**
     * This carries only a message and passes on no cause.
     */
    public OpusDecoderException(String message) {
        super(message);
    }
}

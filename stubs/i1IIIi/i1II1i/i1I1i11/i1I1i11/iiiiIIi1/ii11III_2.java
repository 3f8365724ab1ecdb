// Stand-in for the obfuscated player library's audio decoder exception (ExoPlayer 2 AudioDecoderException).
package i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1;

public class ii11III_2 extends Exception {

    public ii11III_2(String message) {
        super(message);
    }
}

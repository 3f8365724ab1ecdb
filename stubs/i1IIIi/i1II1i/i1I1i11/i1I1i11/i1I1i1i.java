// Stand-in for the obfuscated player library's playback parameters (ExoPlayer 2 PlaybackParameters).
package i1IIIi.i1II1i.i1I1i11.i1I1i11;

public class i1I1i1i {
    // default speed and pitch
    public static final i1I1i1i i1II1i = new i1I1i1i();
}

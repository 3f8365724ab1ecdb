// Stand-in for the obfuscated player library's audio attributes (ExoPlayer 2 AudioAttributes).
package i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1;

public class iIiIiI1i_2 {
}

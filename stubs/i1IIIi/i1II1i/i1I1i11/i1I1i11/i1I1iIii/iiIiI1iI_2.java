// Stand-in for the obfuscated player library's media crypto (ExoPlayer 2 ExoMediaCrypto).
package i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii;

public interface iiIiI1iI_2 {
}

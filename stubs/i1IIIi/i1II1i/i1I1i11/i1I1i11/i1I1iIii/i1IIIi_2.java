// Stand-in for the obfuscated player library's DRM session manager (ExoPlayer 2 DrmSessionManager).
package i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii;

public interface i1IIIi_2<T> {
}

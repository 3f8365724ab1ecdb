// Stand-in for the obfuscated player library's media format (ExoPlayer 2 Format): MIME type, DRM data, init data.
package i1IIIi.i1II1i.i1I1i11.i1I1i11;

import java.util.List;

public class i1IiI1Ii_2 {
    public String i1IIIi_4;
    public Object iIII1iI;
    public List<byte[]> iiIiI1iI;
}

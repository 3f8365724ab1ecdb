package audio360.sink;

import com.twobigears.audio360exo2.OpusJNI;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1i1i;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii.i1IIIi_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii.iiIiI1iI_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1IiI1Ii_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.IIII1I1_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.ii1I1111;

/**
 * Decodes and renders audio using {@link OpusDecoder}.
 */
public final class OpusAudioRenderer extends ii1I1111 {

    /** Creates a new instance.
     * @param audioSink the sink that receives the decoded audio.
     */
    public OpusAudioRenderer(IIII1I1_2 audioSink) {
        // Only the sink is supplied. The other arguments are null and false.
        super(null, null, null, false, audioSink);
    }

    @Override
    public int i(i1IIIi_2<iiIiI1iI_2> drmSessionManager, i1IiI1Ii_2 format) {
        // Full support needs both the native Opus library and an audio/opus MIME type. The MIME
        // match ignores case.
        boolean decoderAvailable = OpusJNI.available;
        boolean formatSupport = "audio/opus".equalsIgnoreCase(format.i1IIIi_4);
        if (decoderAvailable && formatSupport) {
            // This is the only path that reports support level 4.
            return 4;
        }

        // formats carrying DRM data report a different support level than plain unsupported ones
        if (format.iIII1iI != null) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public OpusDecoder ii1i1I1(i1IiI1Ii_2 format, iiIiI1iI_2 drmSession)
            throws OpusDecoderException {
        return new OpusDecoder(16, 16, 5760, format.iiIiI1iI);
    }

    @Override
    public i1I1i1i ii11III(i1I1i1i supports) {
        return i1I1i1i.i1II1i;
    }

    @Override
    public i1I1i1i iiIiII11() {
        return i1I1i1i.i1II1i;
    }
}

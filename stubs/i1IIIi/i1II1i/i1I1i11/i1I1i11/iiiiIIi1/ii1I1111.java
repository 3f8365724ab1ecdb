// Stand-in for the obfuscated player library's decoder audio renderer (ExoPlayer 2 SimpleDecoderAudioRenderer): keeps
// its sink; the subclass says which formats it supports and makes the decoder.
package i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1;

import android.os.Handler;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1i1i;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii.i1IIIi_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1iIii.iiIiI1iI_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1IiI1Ii_2;

public abstract class ii1I1111 {
    public final IIII1I1_2 audioSink;

    public ii1I1111(Handler eventHandler, Object eventListener, i1IIIi_2<iiIiI1iI_2> drmSessionManager,
            boolean playClearSamplesWithoutKeys, IIII1I1_2 audioSink) {
        this.audioSink = audioSink;
    }

    public abstract int i(i1IIIi_2<iiIiI1iI_2> drmSessionManager, i1IiI1Ii_2 format);

    public abstract Object ii1i1I1(i1IiI1Ii_2 format, iiIiI1iI_2 mediaCrypto) throws ii11III_2;

    public i1I1i1i ii11III(i1I1i1i playbackParameters) {
        return audioSink.ii11III(playbackParameters);
    }

    public i1I1i1i iiIiII11() {
        return audioSink.iiIiII11();
    }
}

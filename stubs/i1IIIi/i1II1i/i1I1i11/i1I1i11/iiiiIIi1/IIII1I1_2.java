// Stand-in for the obfuscated player library's audio sink interface (ExoPlayer 2 AudioSink) with its listener and
// exceptions.
package i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1i1i;

import java.nio.ByteBuffer;

public interface IIII1I1_2 {

    interface iiIiII11_2 {
        // position discontinuity
        void iIiIiI1i();
    }

    class i1I1i11 extends Exception {
        public i1I1i11(String message) {
            super(message);
        }
    }

    class iIiIiI1i_2 extends Exception {
    }

    class ii11III_2 extends Exception {
    }

    i1I1i1i ii11III(i1I1i1i playbackParameters);

    i1I1i1i iiIiII11();

    void iiIiI1iI();

    long IIII1I1(boolean sourceEnded);

    void iIII1iI(i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.iIiIiI1i_2 audioAttributes);

    void i1II1i() throws ii11III_2;

    boolean iIiIiI1i();

    boolean i1IIIi();

    void iiI11iI1();

    void pause();

    void play();

    void reset();

    void release();

    void i1IiI1Ii(int audioSessionId);

    void setVolume(float volume);

    void i11I1i1I(iiIiII11_2 listener);

    boolean iIi1111i(int encoding);

    void i1I1i11(int encoding, int channelCount, int sampleRate, int bufferSize, int[] outputChannels, int trimStartFrames,
            int trimEndFrames) throws i1I1i11;

    boolean ii1Ii1ii(ByteBuffer buffer, long presentationTimeUs) throws iIiIiI1i_2, ii11III_2;
}

// Stand-in for Audio360's Opus decoder (audio360.sink.OpusDecoder, native): keeps its set-up, decodes nothing.
package audio360.sink;

import java.util.List;

public class OpusDecoder {
    public final int numInputBuffers;
    public final int numOutputBuffers;
    public final int initialInputBufferSize;
    public final List<byte[]> initializationData;

    public OpusDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
            List<byte[]> initializationData) throws OpusDecoderException {
        this.numInputBuffers = numInputBuffers;
        this.numOutputBuffers = numOutputBuffers;
        this.initialInputBufferSize = initialInputBufferSize;
        this.initializationData = initializationData;
    }
}

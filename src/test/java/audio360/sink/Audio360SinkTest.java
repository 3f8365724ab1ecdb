package audio360.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.audio360.engine.AudioPlayer;
import com.audio360.engine.ChannelMap;
import com.twobigears.audio360exo2.OpusJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1IiI1Ii_2;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.IIII1I1_2;

@RunWith(RobolectricTestRunner.class)
public class Audio360SinkTest {

    @Test
    public void pcmIsQueuedAndAJumpInTimeIsReported() throws Exception {
        AudioPlayer player = new AudioPlayer(4000);
        Audio360Sink sink = new Audio360Sink(player, ChannelMap.STEREO, 20.0);
        final int[] discontinuities = {0};
        sink.i11I1i1I(() -> discontinuities[0]++);
        try {
            sink.i1I1i11(2, 2, 44100, 0, null, 0, 0);
            fail("44.1 kHz is refused");
        } catch (IIII1I1_2.i1I1i11 expected) {
        }
        sink.i1I1i11(2, 2, 48000, 0, null, 0, 0);

        assertTrue(sink.ii1Ii1ii(ByteBuffer.allocate(3840), 500000));
        assertEquals(1920, player.queuedSamples);
        assertEquals(960, sink.getWrittenFrames());
        assertTrue(sink.i1IIIi());
        // 960 frames are 20 ms, so the next buffer is expected at 520000 us; 900000 is a jump
        assertTrue(sink.ii1Ii1ii(ByteBuffer.allocate(3840), 900000));
        assertEquals(1, discontinuities[0]);
        // no room left: nothing is queued
        assertFalse(sink.ii1Ii1ii(ByteBuffer.allocate(3840), 920000));
        assertEquals(3840, player.queuedSamples);
    }

    @Test
    public void rendererSupportsOpusOnlyWithTheNativeDecoder() throws Exception {
        OpusAudioRenderer renderer = new OpusAudioRenderer(new Audio360Sink(new AudioPlayer(10), ChannelMap.STEREO, 0));
        i1IiI1Ii_2 format = new i1IiI1Ii_2();
        format.i1IIIi_4 = "audio/OPUS";
        assertEquals(0, renderer.i(null, format));
        format.iIII1iI = new Object();
        assertEquals(2, renderer.i(null, format));
        OpusJNI.available = true;
        try {
            assertEquals(4, renderer.i(null, format));
        } finally {
            OpusJNI.available = false;
        }
        assertEquals(5760, renderer.ii1i1I1(format, null).initialInputBufferSize);
    }
}

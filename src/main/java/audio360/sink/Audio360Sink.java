package audio360.sink;

import android.util.Log;

import com.audio360.engine.AudioPlayer;
import com.audio360.engine.ChannelMap;
import com.audio360.engine.ChannelMaps;
import com.audio360.engine.PlayerState;

import i1IIIi.i1II1i.i1I1i11.i1I1i11.i1I1i1i;
import i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.IIII1I1_2;

import java.nio.ByteBuffer;

/**
 * An audio sink that writes to {@link AudioPlayer}.
 */
public class Audio360Sink implements IIII1I1_2 {

    // AudioPlayer stores samples in short format, and we stream samples to it via ByteBuffer so thats
    // 16bit - 2 bytes
    private static final int SAMPLE_BYTES = 2;
    private static final int SAMPLE_RATE_HZ = 48000;

    private static final int NUM_OFFSETS = 10;
    private static final long OFFSET_UPDATE_INTERVAL_US = 30000;

    private static final int SYNC_STATE_UNSTARTED = 0;
    private static final int SYNC_STATE_STARTED = 1;
    // a discontinuity has to be applied to the base time and reported to the listener
    private static final int SYNC_STATE_STARTED_SURFACE_DISCONTINUITY = 2;

    public IIII1I1_2.iiIiII11_2 listener;

    public int syncState;
    public AudioPlayer player;
    public ChannelMap channelMap;
    public int channelCount;
    public long averageOffsetUs;
    public final long[] offsetSamples;
    public int ringIndex;
    public int offsetCount;
    public long lastRecordTimeUs;
    public long baseTimeUs;
    public long bytesWritten;
    public long latencyUs;

    /**
     * Constructor.
     *
     * @param channelMap - Channel Map to write samples to.
     */
    public Audio360Sink(AudioPlayer player, ChannelMap channelMap, double latency) {
        this.player = player;
        this.channelMap = channelMap;

        baseTimeUs = 0;
        syncState = SYNC_STATE_UNSTARTED;

        offsetSamples = new long[NUM_OFFSETS];
        latencyUs = millisToUs(latency);
    }

    /**
     * Resets the offsets used to sync the player clock
     */
    public final void resetOffsets() {
        averageOffsetUs = 0;
        offsetCount = 0;
        ringIndex = 0;
        lastRecordTimeUs = 0;
    }

    // AudioSink implementation

    @Override
    public i1I1i1i ii11III(i1I1i1i support) {
        return i1I1i1i.i1II1i;
    }

    @Override
    public i1I1i1i iiIiII11() {
        return i1I1i1i.i1II1i;
    }


    @Override
    public void iiIiI1iI() {
    }

    /**
     * Checks to see if the sink has been started.
     *
     * @return true if it has been started.
     */
    public final boolean isStarted() {
        return syncState != SYNC_STATE_UNSTARTED;
    }

    /**
     * Converts reported AudioPlayer frames to micro seconds.
     *
     * @return current time in microseconds.
     */
    public final long playbackPositionUs() {
        long samples = player.getPositionSamples();
        return samplesToUs(samples);
    }

    @Override
    public long IIII1I1(boolean sourceEnded) {
        // This is reported until the first buffer has set the base time.
        if(!isStarted()) return Long.MIN_VALUE;

        long positionUs;
        long currentTimeUs;

        // Offsets are sampled only while playing. Otherwise the position stands still while the
        // clock runs, which would give a stale offset.
        if(player.getState() == PlayerState.PLAYING) {
            recordOffsetSample();
        }

        currentTimeUs = System.nanoTime() / 1000;

        //without offset samples the position is read from AudioPlayer, otherwise it is estimated from the system clock
        if(offsetCount == 0) positionUs = playbackPositionUs();
        else                 positionUs = currentTimeUs + averageOffsetUs;

        //if the stream has not ended (i.e we are still expecting more data), offset the PTS to push back
        //how long it takes (in PTS) for submitted samples to make it to the user's ears
        positionUs = sourceEnded ? positionUs : positionUs - latencyUs;
        // The base time turns the player-relative position into stream time.
        return baseTimeUs + positionUs;
    }

    @Override
    public void iIII1iI(i1IIIi.i1II1i.i1I1i11.i1I1i11.iiiiIIi1.iIiIiI1i_2 audioAttributes) {
    }

    @Override
    public void i1II1i() throws IIII1I1_2.ii11III_2 {
        player.setEndOfStream(true);
    }

    @Override
    public boolean iIiIiI1i() {
        // finished if we won't receive more data and everything has cleared
        return player.isEndOfStream() && !i1IIIi();
    }

    @Override
    public boolean i1IIIi() {
        // Pending data exists whenever free space is below capacity.
        return player.getFreeSpace(channelMap) != player.getCapacity(channelMap);
    }

    @Override
    public void iiI11iI1() {
        // Only a started sink is marked. An unstarted sink takes its base from the next buffer
        // anyway.
        if (syncState == SYNC_STATE_STARTED) {
            syncState = SYNC_STATE_STARTED_SURFACE_DISCONTINUITY;
        }
    }

    @Override
    public void pause() {
        player.pause();
        // The clock keeps running during a pause, so old offsets would put the estimate ahead on
        // resume.
        resetOffsets();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void reset() {
        player.flush();
        baseTimeUs = 0;
        // This makes the next non-empty buffer set a fresh base time.
        syncState = SYNC_STATE_UNSTARTED;
        bytesWritten = 0;
        bytesWritten = 0;
        resetOffsets();
    }

    @Override
    public void release() {
        reset();
    }

    @Override
    public void i1IiI1Ii(int audioSessionId) {
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume, 0.0f);
    }

    @Override
    public void i11I1i1I(IIII1I1_2.iiIiII11_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean iIi1111i(int encoding) {
        return encoding == SAMPLE_BYTES;
    }

    @Override
    public void i1I1i11(int encoding, int channelCount, int sampleRate, int bufferSize, int[] outputChannels, int trimStartFrames, int trimEndFrames) throws IIII1I1_2.i1I1i11 {
        if (encoding != SAMPLE_BYTES) {
            throw new IIII1I1_2.i1I1i11("Incompatible bit depth");
        }
        // Time conversions assume SAMPLE_RATE_HZ, so other rates are refused.
        if (sampleRate != SAMPLE_RATE_HZ) {
            throw new IIII1I1_2.i1I1i11("Incompatible sample rate");
        }

        int mapChannelCount = ChannelMaps.getChannelCount(channelMap);
        if(mapChannelCount != channelCount) {
            throw new IIII1I1_2.i1I1i11("Incorrect number of channels for defined ChannelMap. The stream has "
                                    + channelCount + " channels, expected " + mapChannelCount + " channels."
            );
        }

        this.channelCount = channelCount;
        // This drops old data and base time so the new format starts cleanly.
        reset();
    }

    /**
     * Counts the number of frames that have been written to the sink.
     *
     * @return the number of frames
     */
    public final long getWrittenFrames() {
        // For example, 3840 bytes of 2 channels at 2 bytes each is 960 frames. channelCount is set
        // only by configuration.
        return bytesWritten / channelCount / SAMPLE_BYTES;
    }

    @Override
    public boolean ii1Ii1ii(ByteBuffer buffer, long presentationTimeUs) throws IIII1I1_2.iIiIiI1i_2, IIII1I1_2.ii11III_2 {

        if (!buffer.hasRemaining()) {
            return true;
        }

        if (syncState == SYNC_STATE_UNSTARTED) {
            // Negative timestamps are clamped so the base time is never below zero.
            baseTimeUs = Math.max(0, presentationTimeUs);
            syncState = SYNC_STATE_STARTED;
        } else {
            // Expected time is the base plus the duration of everything written so far. For
            // example, 96000 frames written on a base of 500000 gives 2500000 us.
            long expectedTimeUs = baseTimeUs + samplesToUs(getWrittenFrames());
            if (syncState == SYNC_STATE_STARTED
                    && Math.abs(expectedTimeUs - presentationTimeUs) > 200000) {

                Log.e("Audio360Sink",
                        "Discontinuity detected [expected "
                                + expectedTimeUs + ", got " + presentationTimeUs + "]"
                );
                syncState = SYNC_STATE_STARTED_SURFACE_DISCONTINUITY;
            }
            if (syncState == SYNC_STATE_STARTED_SURFACE_DISCONTINUITY) {
                // Adjust the base time to make up for the discontinuity.
                baseTimeUs += (presentationTimeUs - expectedTimeUs);
                syncState = SYNC_STATE_STARTED;
                if (listener != null) {
                    listener.iIiIiI1i();
                }
            }
        }

        // This counts samples across all channels, not frames. For example, 3840 bytes gives 1920
        // samples.
        int numSamplesToSend = buffer.remaining() / SAMPLE_BYTES;

        // Free space is compared in samples across all channels. When it is too small, nothing is
        // counted or enqueued and false is returned. The sync state is already updated, so a retry
        // of the same buffer does not re-base.
        if(player.getFreeSpace(channelMap) >= numSamplesToSend) {
             bytesWritten += buffer.remaining();
             player.enqueue(buffer, numSamplesToSend, channelMap);
        }
        else return false;

        return true;
    }

    /**
     * Converts samples to micro seconds.
     *
     * @param samples - number of samples.
     * @return equivalent time in micro seconds.
     */
    public final long samplesToUs(long samples) {
        // For example, 48000 samples is 1000000 us and 480 samples is 10000 us. The product
        // overflows a long only after about 9.2e12 samples.
        return (samples * 1000 * 1000) / SAMPLE_RATE_HZ;
    }

    /**
     * Converts a time duration from milli seconds to micro seconds.
     *
     * @param millis - time in milliseconds.
     * @return equivalent time in micro seconds.
     */
    public final long millisToUs(double millis) {
        // For example, 20.5 ms gives 20500 us. Fractions of a microsecond are truncated.
        return (long) (1000 * millis);
    }

    /**
     * Records an offset sample which synchronizes the player clock to the system clock.
     */
    public final void recordOffsetSample() {
        long sampleOffsetUs;
        long positionUs = playbackPositionUs();
        long currentTimeUs;

        // if positionUs == 0 then AudioPlayer was most likely not ready, we do not want to adjust
        // off of erroneous offsets
        if(positionUs == 0) return;

        currentTimeUs = System.nanoTime() / 1000;
        //if OFFSET_UPDATE_INTERVAL_US has elapsed since last record then record a sample and update
        //average offset
        if(currentTimeUs - lastRecordTimeUs >= OFFSET_UPDATE_INTERVAL_US) {
            // The offset is position minus clock, so adding it to a later clock reading gives an
            // estimated position.
            sampleOffsetUs = positionUs - currentTimeUs;
            offsetSamples[ringIndex] = sampleOffsetUs;
            // The ring wraps after NUM_OFFSETS entries, overwriting the oldest sample.
            ringIndex = (ringIndex + 1) % NUM_OFFSETS;
            if(offsetCount < NUM_OFFSETS) offsetCount++;

            lastRecordTimeUs = currentTimeUs;
            // The average covers only filled entries. At 30 ms per sample, a full ring spans about
            // 300 ms.
            averageOffsetUs = 0;
            for(int i = 0; i < offsetCount; i++) {
                averageOffsetUs += offsetSamples[i] / offsetCount;
            }
        }
    }
}

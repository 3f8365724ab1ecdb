// Stand-in for the Audio360 engine's com.audio360.engine.AudioPlayer: a queue of samples with a fixed capacity; it
// plays nothing, so the position stays where positionSamples is set.
package com.audio360.engine;

import java.nio.ByteBuffer;

public class AudioPlayer {
    public final int capacity;
    public int queuedSamples;
    public long positionSamples;
    public PlayerState state = PlayerState.INITIALISED;
    public boolean endOfStream;
    public float volume = 1.0f;

    public AudioPlayer(int capacitySamples) {
        this.capacity = capacitySamples;
    }

    public long getPositionSamples() {
        return positionSamples;
    }

    public PlayerState getState() {
        return state;
    }

    public void setEndOfStream(boolean end) {
        endOfStream = end;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    public int getFreeSpace(ChannelMap map) {
        return capacity - queuedSamples;
    }

    public int getCapacity(ChannelMap map) {
        return capacity;
    }

    public void pause() {
        state = PlayerState.PAUSED;
    }

    public void play() {
        state = PlayerState.PLAYING;
    }

    public void flush() {
        queuedSamples = 0;
        positionSamples = 0;
        endOfStream = false;
    }

    public void setVolume(float volume, float ramp) {
        this.volume = volume;
    }

    public int enqueue(ByteBuffer buffer, int numSamples, ChannelMap map) {
        buffer.position(buffer.position() + numSamples * 2);
        queuedSamples += numSamples;
        return numSamples;
    }
}

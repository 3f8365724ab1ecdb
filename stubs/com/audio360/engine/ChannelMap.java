// Stand-in for the Audio360 engine's com.audio360.engine.ChannelMap: the channel layouts, here only stereo.
package com.audio360.engine;

public enum ChannelMap {
    STEREO
}

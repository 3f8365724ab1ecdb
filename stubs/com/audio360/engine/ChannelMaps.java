// Stand-in for the Audio360 engine's com.audio360.engine.ChannelMaps: channel counts of the layouts.
package com.audio360.engine;

public class ChannelMaps {

    public static int getChannelCount(ChannelMap map) {
        return 2;
    }
}

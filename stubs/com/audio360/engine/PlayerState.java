// Stand-in for the Audio360 engine's com.audio360.engine.PlayerState.
package com.audio360.engine;

public enum PlayerState {
    INITIALISED,
    PLAYING,
    PAUSED,
    STOPPED
}

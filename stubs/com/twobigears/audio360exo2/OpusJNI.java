// Stand-in for Audio360's com.twobigears.audio360exo2.OpusJNI: the native Opus library is not loaded here.
package com.twobigears.audio360exo2;

public class OpusJNI {
    public static boolean available = false;
}

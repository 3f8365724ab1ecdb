/*
 * Sends one of four parameterless broadcast intents through the application, choosing the action
 * by start or stop and by the isAppIn flag.
 */
package app.analytics3;

import android.content.Intent;

import app.ad.util.AppState;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class BroadcastSender {
    public static void sendStartBroadcast(boolean isAppIn) {
        // true selects the in-app start action, false the other one.
        if (isAppIn) {
            AppState.getApplication().sendBroadcast(new Intent(ByteStringDecoder.decode(new byte[0], 75)));
        } else {
            AppState.getApplication().sendBroadcast(new Intent(ByteStringDecoder.decode(new byte[0], 197)));
        }
    }

    public static void sendStopBroadcast(boolean isAppIn) {
        if (isAppIn) {
            AppState.getApplication().sendBroadcast(new Intent(StringDecoder2.decode(new byte[0], 108)));
        } else {
            AppState.getApplication().sendBroadcast(new Intent(StringDecoder2.decode(new byte[0], 241)));
        }
    }
}

// Stand-in for Unity's player (com.unity3d.player.UnityPlayer): the Unity engine is a host that is not rebuilt.
// It is the game's view; UnitySendMessage records and prints what the game's scripts would receive.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game, as "object.method(message)". */
    public static final List<String> sentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        synchronized (sentMessages) {
            sentMessages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }

    public void destroy() {
        removeAllViews();
    }
}

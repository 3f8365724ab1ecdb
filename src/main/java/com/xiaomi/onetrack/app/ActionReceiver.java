/*
 * Broadcast receiver that only logs: an info message is written when one of two known actions
 * arrives, and any other action is ignored.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[]{}, 138)) || action.equals(StringDecoder2.decode(new byte[]{}, 144))) {
            // The message text is picked by a separate comparison against a third decoded string.
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 31), action.equals(StringDecoder2.decode(new byte[]{}, 150)) ? StringDecoder2.decode(new byte[]{}, 196) : StringDecoder2.decode(new byte[]{}, 159));
        }
    }
}

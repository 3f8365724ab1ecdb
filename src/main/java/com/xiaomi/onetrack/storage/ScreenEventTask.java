/*
 * Runnable that handles a broadcast Intent. For either of two actions, it logs, posts an action to
 * EventUploader with a type derived from the action and false, then asks ReportScheduler to
 * trigger an upload.
 */
package com.xiaomi.onetrack.storage;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.ReportScheduler;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ScreenEventTask implements Runnable {
    public final EventReceiver receiver;
    public final Intent intent;

    public ScreenEventTask(EventReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(ByteStringDecoder.decode(new byte[]{}, 73)) || action.equals(StringDecoder2.decode(new byte[]{}, 191))) {
            int type;
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 18));
            // The type is 0 when the action matches this constant and 2 for every other action
            // that passed the check above.
            if (action.equals(StringDecoder2.decode(new byte[]{}, 181))) {
                type = 0;
            } else {
                type = 2;
            }
            EventUploader.getInstance().postAction(type, false);
            ReportScheduler.getInstance().triggerUpload();
        }
    }
}

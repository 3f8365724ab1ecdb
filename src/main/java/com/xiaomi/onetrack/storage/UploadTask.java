/*
 * Runnable that stores one TrackEvent. It inserts the event into EventDatabase through the given
 * storage, enqueues it in CacheDatabase, logs its group and payload, and then posts an upload
 * action using the event's priority.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.cache.CacheDatabase;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class UploadTask implements Runnable {
    public final EventDatabase storage;
    public final TrackEvent event;

    public UploadTask(EventDatabase storage, TrackEvent event) {
        this.storage = storage;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // Steps run in order, so a failure in insert or enqueue skips the later steps; the
            // exception is logged and the event is not posted.
            EventDatabase.insert(this.storage, this.event);
            CacheDatabase.getInstance().enqueue(this.event);
            Logger.info(StringDecoder2.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 233) + this.event.getEventGroup()
                    + StringDecoder2.decode(new byte[]{}, 36) + this.event.getPayload().toString());
            // The event's priority is passed as the type argument of postAction, the same method
            // ScreenEventTask calls with 0 or 2.
            int priority = this.event.getPriority();
            EventUploader.getInstance().postAction(priority, false);
        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 237), e);
        }
    }
}

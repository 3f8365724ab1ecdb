package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.event.EventItem;

/**
 * 把事件转成缓存项写入 CacheDatabase
 */
public final class EnqueueTask implements Runnable {
    public final CacheDatabase database;
    public final TrackEvent event;

    public EnqueueTask(CacheDatabase database, TrackEvent event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        EventItem item = new EventItem();
        item.setType(event.getPriority());
        item.setContent(event.getPayload() != null ? event.getPayload().toString() : null);
        item.setTimestamp(event.getCreateTime());
        item.setSource(event.getEventId());
        CacheDatabase.insertEvent(database, item);
    }
}

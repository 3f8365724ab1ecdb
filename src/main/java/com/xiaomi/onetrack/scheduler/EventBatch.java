package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.EventItem;

import java.util.ArrayList;

/**
 * 一批到期的缓存项
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventItem> events;
    public final boolean last;

    public EventBatch(int count, ArrayList<EventItem> events, boolean last) {
        this.count = count;
        this.events = events;
        this.last = last;
    }
}

/*
 * Deferred save of an ad event: run builds it with EventBuilder.createAdEvent from the four stored
 * strings and saves it to the EventDatabase singleton on whichever thread executes the task.
 */
package com.xiaomi.onetrack.app;

import com.xiaomi.onetrack.builder.EventBuilder;
import com.xiaomi.onetrack.storage.EventDatabase;

public final class EventSaveAdTask implements Runnable {
    public final String group;
    public final String id;
    public final String name;
    public final String payload;

    public EventSaveAdTask(String name, String id, String group, String payload) {
        this.name = name;
        this.id = id;
        this.group = group;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        EventDatabase.getInstance().save(EventBuilder.createAdEvent(this.name, this.id, this.group, this.payload));
    }
}

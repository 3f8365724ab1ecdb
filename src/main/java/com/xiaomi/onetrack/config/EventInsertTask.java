/*
 * Runnable that, when run, logs the pending event list if debug logging is on and then hands that
 * list to ConfigManager2's write routine using the supplied instance.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

public class EventInsertTask implements Runnable {
    public final ConfigManager2 dbHelper;
    public final ArrayList events;

    public EventInsertTask(ConfigManager2 configManager2, ArrayList arrayList) {
        this.dbHelper = configManager2;
        this.events = arrayList;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled) {
            Logger.debug(ByteStringDecoder.decode(new byte[0], 21), StringDecoder2.decode(new byte[0], 20) + this.events);
        }
        ConfigManager2.accessWriteEntries(this.dbHelper, this.events);
    }
}

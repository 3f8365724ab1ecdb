/*
 * Runnable started by EventLogFile.uploadPending that replays today's logged records to a callback
 * and then clears the log. It reads each record's type and text with optString and passes them to
 * onEvent in file order. If the callback throws, the remaining records and the deletion are
 * skipped and the error is logged.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

import org.json.JSONObject;

public final class PendingEventDispatcher implements Runnable {
    public final EventCallback callback;

    public PendingEventDispatcher(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = EventLogFile.readRecords();
            if (null != list && list.size() > 0) {
                for (JSONObject jo : list) {
                    String type = jo.optString(ByteStringDecoder.decode(new byte[]{}, 175));
                    String text = jo.optString(ByteStringDecoder.decode(new byte[]{}, 2));
                    this.callback.onEvent(type, text);
                }
            }
            // Runs even when readRecords returned null or an empty list, removing every file in
            // the log directory.
            EventLogFile.deleteOldFiles(true);
        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 34) + e.toString());
        }
        // Sits outside the try so the uploading flag is reset on every path, letting a later
        // uploadPending start again.
        EventLogFile.setUploading(false);
    }
}

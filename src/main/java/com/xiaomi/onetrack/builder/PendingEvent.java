/*
 * TrackEvent built from raw strings; the constructor fills its fields in order through the
 * inherited setters.
 */
package com.xiaomi.onetrack.builder;

import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class PendingEvent extends TrackEvent {
    private static final String logTag = null;

    public PendingEvent(String eventId, String eventType, String eventGroup, String payload) {
        // Any failure, such as malformed payload JSON, is only logged: fields set before it stay
        // set and the rest keep defaults, so bad JSON leaves payload null and priority 0, and
        // isValid returns false.
        try {
            setEventId(eventId);
            setEventGroup(eventGroup);
            setEventType(eventType);
            setCreateTime(System.currentTimeMillis());
            setPayload(new JSONObject(payload));
            setPriority(ConfigManager2.getInstance().getInt(eventId, eventGroup, StringDecoder2.decode(new byte[]{}, 140), 1));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 223) + e.toString());
        }
    }
}

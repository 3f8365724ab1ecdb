/*
 * Turns one raw event into a TrackEvent plus a list of per-item records. The constructor sets the
 * id, group, type and time, parses the category string as JSON and keeps the whole object as the
 * payload. It then reads the priority from ConfigManager2, defaulting to 0. Next it builds the
 * item list from the items array of a nested object and removes that array. Any failure in the
 * constructor is logged and leaves the event only partly filled.
 */
package com.xiaomi.onetrack.a.b;

import android.text.TextUtils;

import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2 extends TrackEvent {

    // 事件 JSON 中条目标识数组的键
    private static final String ITEMS = "items";


    /**
     * Stays null when there is no items array, when the array is empty or when parsing fails. a()
     * returns it as is, so callers must expect null.
     */
    private List<com.xiaomi.onetrack.a.b.a_2> e = null;

    private static final String d = null;

    public b_2(String appId, String rawData, String extraData, String category) {
        try {
            setEventId(appId);
            setEventGroup(extraData);
            setEventType(rawData);
            setCreateTime(System.currentTimeMillis());

            JSONObject eventJsonObj = new JSONObject(category);
            JSONObject eventObj = eventJsonObj.getJSONObject(StringDecoder2.decode(new byte[]{}, 217));
            setPayload(eventJsonObj);

            int appPriority = ConfigManager2.getInstance().getInt(appId, extraData,
                    StringDecoder2.decode(new byte[]{}, 253), 0);
            // Priority and create time are set before a(eventObj) runs, because each item copies
            // them.
            setPriority(appPriority);

            // a must run before c. The nested object is held by reference inside the payload, so
            // removing items also drops them from the payload, and in the reverse order the list
            // would stay null.
            a(eventObj);
            c(eventObj);

        } catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 240), ByteStringDecoder.decode(new byte[]{}, 219) + ex.toString());
        }
    }


    private void c(JSONObject obj) {
        if (obj == null) {
            return;
        }

        if (obj.has(ITEMS)) {
            obj.remove(ITEMS);
        }

    }

    public List<com.xiaomi.onetrack.a.b.a_2> a() {
        return this.e;
    }


    public void a(JSONObject obj) {
        if (obj == null) {
            return;
        }

        try {
            JSONArray jsonArray = null;
            jsonArray = obj.optJSONArray(ITEMS);
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            List<com.xiaomi.onetrack.a.b.a_2> eventItemList = new ArrayList<com.xiaomi.onetrack.a.b.a_2>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String tmpTs = jsonArray.optString(i);
                if (TextUtils.isEmpty(tmpTs)) {
                    continue;
                }

                // An entry that contains the first marker but not the second gets a separator and
                // a random UUID appended, which makes the item string unique. The third marker
                // picks which separator is used.
                if (tmpTs.contains(ByteStringDecoder.decode(new byte[]{}, 11)) && !tmpTs.contains(StringDecoder2.decode(new byte[]{}, 192))) {
                    if (tmpTs.contains(StringDecoder2.decode(new byte[]{}, 107))) {
                        tmpTs = tmpTs + ByteStringDecoder.decode(new byte[]{}, 141) + UUID.randomUUID().toString();
                    } else {
                        tmpTs = tmpTs + StringDecoder2.decode(new byte[]{}, 110) + UUID.randomUUID().toString();
                    }
                }

                com.xiaomi.onetrack.a.b.a_2 sourceEventItem = new com.xiaomi.onetrack.a.b.a_2();
                sourceEventItem.c(this.getEventId());
                sourceEventItem.a(this.getPriority());
                sourceEventItem.a(this.getCreateTime());
                sourceEventItem.d(this.getEventGroup());
                sourceEventItem.b(tmpTs);
                eventItemList.add(sourceEventItem);
            }

            // The new list replaces any earlier one only after every entry has been read, so a
            // throw midway keeps the old value.
            this.e = eventItemList;

        } catch (Throwable exception) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 247) + exception.getMessage());
        }
    }

}

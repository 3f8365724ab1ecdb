/*
 * Reports an event to AnalyticsCore under a fixed encoded name. It first writes the tag into the
 * caller's own map, so that map is changed. Nothing is sent when the context is null.
 */
package app.config2;

import android.content.Context;

import java.util.HashMap;

import app.analytics.AnalyticsCore;
import app.strings.AltStringDecoder;

public class EventTracker {

    public static void track(Context context, String event_tag, HashMap<String, String> map) {
        if (context != null) {
            map.put(AltStringDecoder.decode(new byte[]{},60), event_tag);
            AnalyticsCore.getInstance().event(context, AltStringDecoder.decode(new byte[]{},17), map);
        }
    }
}

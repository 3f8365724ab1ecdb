package app.config2;

import android.content.Context;

import java.util.HashMap;

import app.inject.ServiceLocator;
import app.strings.AltStringDecoder;

public class EventTracker {

    public static void track(Context context, String event_tag, HashMap<String, String> map) {
        if (ServiceLocator.tracker != null) {
            map.put(AltStringDecoder.decode(new byte[]{},60), event_tag);
            ServiceLocator.tracker.trackEvent(context, AltStringDecoder.decode(new byte[]{},17), map);
        }
    }
}

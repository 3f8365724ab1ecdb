// Stand-in for Xiaomi analytics' com.xiaomi.analytics.Tracker: records each tracked action.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String name;
    private final List<Action> tracked = new ArrayList<>();

    Tracker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void track(String tag, Action action, LogEvent.IdType idType) {
        tracked.add(action);
    }

    public synchronized void track(String tag, Action action) {
        tracked.add(action);
    }

    public synchronized List<Action> getTracked() {
        return new ArrayList<>(tracked);
    }
}

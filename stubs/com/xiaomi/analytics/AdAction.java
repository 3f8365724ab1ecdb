// Stand-in for Xiaomi analytics' com.xiaomi.analytics.AdAction: an ad event's parameters and its monitor URLs, kept as given.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    private final String event;
    private final List<String> adMonitors = new ArrayList<>();

    AdAction(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        adMonitors.addAll(urls);
        return this;
    }

    public List<String> getAdMonitors() {
        return adMonitors;
    }
}

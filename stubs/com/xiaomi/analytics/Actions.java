// Stand-in for Xiaomi analytics' com.xiaomi.analytics.Actions (action factory).
package com.xiaomi.analytics;

public class Actions {
    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String config, String event) {
        return new AdAction(event);
    }
}

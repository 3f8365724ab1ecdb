// Stand-in for Xiaomi analytics' com.xiaomi.analytics.LogEvent (only its id types).
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT,
        TYPE_GUID
    }
}

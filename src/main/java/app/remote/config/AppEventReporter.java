package app.remote.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config2.LogUtils;

/**
 * 应用事件上报：记录最近的事件与最后活跃时间，交给已注册的上报通道
 */
public class AppEventReporter {

    public static final String TAG = "AppEventReporter";
    private static final int MAX_EVENTS = 200;

    /**
     * 上报通道
     */
    public interface Sink {
        void onEvent(String eventId, HashMap<String, Object> params);
    }

    private static final AppEventReporter sInstance = new AppEventReporter();

    // 最后一次上报的时间（毫秒）
    public long lastActiveTime;

    private final List<String> recentEvents = new ArrayList<>();
    private final List<Sink> sinks = new ArrayList<>();

    public static AppEventReporter getInstance() {
        return sInstance;
    }

    public synchronized void addSink(Sink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public synchronized void removeSink(Sink sink) {
        sinks.remove(sink);
    }

    public void reportEvent(String eventId, HashMap<String, Object> params) {
        HashMap<String, Object> copy = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        List<Sink> targets;
        synchronized (this) {
            lastActiveTime = System.currentTimeMillis();
            recentEvents.add(eventId);
            if (recentEvents.size() > MAX_EVENTS) {
                recentEvents.remove(0);
            }
            targets = new ArrayList<>(sinks);
        }
        LogUtils.logDebug(TAG, eventId + " " + copy);
        for (Sink sink : targets) {
            sink.onEvent(eventId, copy);
        }
    }

    public void trackEvent(String eventId, HashMap params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                values.put(String.valueOf(key), params.get(key));
            }
        }
        reportEvent(eventId, values);
    }

    public synchronized List<String> getRecentEvents() {
        return new ArrayList<>(recentEvents);
    }
}

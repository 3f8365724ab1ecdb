package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.sdk.bridge.SdkManager;

/**
 * 本地事件统计：每个事件的次数与最近触发时间、按参数值（广告类型）的展示次数；关注的事件交给监听
 */
public class EventStatistics {

    public static final String TAG = "EventStatistics";

    public static final String KEY_COUNT = "es_count_";
    public static final String KEY_TIME = "es_time_";
    public static final String KEY_VALUE = "es_value_";
    public static final String KEY_VALUE_FG = "es_value_fg_";

    public interface UsageListener {
        void onEvent(String eventName, HashMap<String, String> params);
    }

    private static final EventStatistics sInstance = new EventStatistics();

    private final ArrayList<String> monitorEvents = new ArrayList<>();
    private UsageListener usageListener;

    public static EventStatistics getInstance() {
        return sInstance;
    }

    public synchronized void registerMonitorEvents(ArrayList<String> events) {
        if (events != null) {
            for (String event : events) {
                if (!monitorEvents.contains(event)) {
                    monitorEvents.add(event);
                }
            }
            UsageReporter.getInstance().setWhitelist(new ArrayList<>(monitorEvents));
        }
    }

    public void setUsageListener(UsageListener listener) {
        usageListener = listener;
    }

    public void recordEvent(String eventId, HashMap<String, String> params) {
        if (eventId == null) {
            return;
        }
        synchronized (this) {
            PrefsStore.putInt(KEY_COUNT + eventId, PrefsStore.getInt(KEY_COUNT + eventId, 0) + 1);
            PrefsStore.putLong(KEY_TIME + eventId, System.currentTimeMillis());
            if (params != null) {
                // 应用在前台时（有当前 Activity）另记一份
                boolean foreground = SdkManager.instance().getCurrentActivity() != null;
                for (String value : params.values()) {
                    PrefsStore.putInt(KEY_VALUE + value, PrefsStore.getInt(KEY_VALUE + value, 0) + 1);
                    if (foreground) {
                        PrefsStore.putInt(KEY_VALUE_FG + value, PrefsStore.getInt(KEY_VALUE_FG + value, 0) + 1);
                    }
                }
            }
        }
        try {
            UsageReporter.getInstance().onEvent(eventId, params);
        } catch (RuntimeException e) {
            // 本地计数失败（如键下存的是别的类型）不影响事件分发
            LogUtils.logError(TAG, eventId, e);
        }
        UsageListener listener = usageListener;
        boolean monitored;
        synchronized (this) {
            monitored = monitorEvents.contains(eventId);
        }
        if (monitored && listener != null) {
            listener.onEvent(eventId, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        }
    }

    public boolean isEventTrigger(String eventId) {
        return PrefsStore.getInt(KEY_COUNT + eventId, 0) > 0;
    }

    public int getAdTypeDisplayCount(String adType) {
        return PrefsStore.getInt(KEY_VALUE + adType, 0);
    }

    public int getAdTypeDisplayIgnoreOutsideCount(String adType) {
        return PrefsStore.getInt(KEY_VALUE_FG + adType, 0);
    }

    public long getQueryEventTriggerTime(String eventId) {
        return PrefsStore.getLong(KEY_TIME + eventId, 0L);
    }
}

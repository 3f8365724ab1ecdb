package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import app.remote.config.AppEventReporter;

/**
 * 关键行为统计：记录前后台状态与活跃标识，关键事件交给 AppEventReporter 上报
 */
public class AnalyticsCore {

    private static final AnalyticsCore sInstance = new AnalyticsCore();

    private boolean initialized;
    private boolean foreground;
    private int activeFlag;

    public static AnalyticsCore getInstance() {
        return sInstance;
    }

    public void init() {
        initialized = true;
    }

    public void init(Context context) {
        init();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    public void onCreated() {
    }

    public void onResumed() {
        foreground = true;
    }

    public void onPaused() {
        foreground = false;
    }

    public void onDestroyed(Activity activity) {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * 关键事件：带上活跃标识后上报
     */
    public void event(String eventId, HashMap<String, String> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        values.put("activeFlag", activeFlag);
        AppEventReporter.getInstance().reportEvent(eventId, values);
    }

    /**
     * 业务事件：交给 AnalyticsManager 分发给各统计插件
     */
    public void event(Context context, String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(eventId, params);
    }
}

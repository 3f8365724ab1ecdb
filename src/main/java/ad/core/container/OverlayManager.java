package ad.core.container;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.eventbus.registry.Registry;

/**
 * 记录前台 Activity 栈和已结束的广告视图，并把关闭事件交给各广告的 AdEntry。
 */
public class OverlayManager extends Registry implements Application.ActivityLifecycleCallbacks {
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public final Set<String> recordedViews = new LinkedHashSet<>();

    public static OverlayManager getInstance3() {
        return (OverlayManager) Registry.getInstance(OverlayManager.class);
    }

    public void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized Activity findTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** 广告被游戏关闭：交给该广告的 AdEntry */
    public void dispatchEvent(AdRequest ad) {
        if (ad != null) {
            AdManager2 router = AdManager2.obtain();
            router.registerAd(ad);
            router.dispatchRequestClosed(ad);
        }
    }

    public void removeAdItem(AdEntry entry) {
        if (entry != null && entry.ad != null) {
            AdManager2.obtain().removeAdEntry(entry.ad);
        }
    }

    /** 记下已结束的广告视图 */
    public synchronized void recordView(String viewKey) {
        recordedViews.add(viewKey);
    }

    public synchronized boolean isViewRecorded(String viewKey) {
        return recordedViews.contains(viewKey);
    }

    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        remove(activity);
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        remove(activity);
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }
}

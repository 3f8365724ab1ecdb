package ad.core.container;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.eventbus.registry.Registry;

/**
 * 给出前台 Activity，记录已结束的广告视图，并把关闭事件交给各广告的 AdEntry。
 */
public class OverlayManager extends Registry {
    public final Set<String> recordedViews = new LinkedHashSet<>();

    public static OverlayManager getInstance3() {
        return (OverlayManager) Registry.getInstance(OverlayManager.class);
    }

    public Activity findTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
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
}

/*
 * Routes ad requests for one ad source to one optional handler per ad kind (banner, interstitial,
 * splash, reward video, message, init) by comparing the request's scene string with decoded
 * constants, and reports any unmatched scene through the request's reportError. Load requests can
 * be deferred on the main thread until the init handler is initialized or a configured delay has
 * passed. Close and open requests run at once. The lifecycle hooks do nothing here, so subclasses
 * can override only the ones they need.
 */
package ad.core.channel.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.tich.bridge.AbstractTracker;
import app.tich.bridge.ActivityHandler;
import ad.core.channel.agent.BaseAgent;
import app.tich.bridge.FragmentHandler;
import app.tich.bridge.LifecycleHandler;
import app.tich.bridge.TrackerConfig;
import app.tich.bridge.ViewLifecycleHandler;
import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.container.AdSourceConfig;
import ad.core.slot.AdConfig;
import app.config2.LogUtils;
import app.config2.MainThread;

/**
 * Subclasses must supply getName and checkAD. The handler fields are public and start out null, so
 * every routing method null-checks its handler and does nothing for an ad kind that has none.
 */
public abstract class AssetReader {
    public ActivityHandler baseBannerAgent;
    public TrackerConfig baseInitAgent;
    public FragmentHandler baseIntersitialAgent;
    public LifecycleHandler baseMsgAgent;
    public ViewLifecycleHandler baseRewardVideoAgent;
    public AbstractTracker baseSplashAgent;

    /**
     * Set by a virtual call while the object is still being constructed, before any subclass field
     * initializers run; an override of getLogTag that reads a subclass field would see that
     * field's default value.
     */
    public String TAG = getLogTag();

    /**
     * Counted in seconds, because loadAD multiplies it by 1000 when posting; 0 means loads are
     * dispatched at once unless initialization is still pending.
     */
    private int delayLoadAdTime = 0;

    public abstract String getName();

    public String getLogTag() {
        return AssetReader.class.getSimpleName();
    }

    public void applicationOnCreate(Application app) {
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Always returns true unless a subclass overrides it.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Load ad source information when the init agent is not initialized yet.
     * */
    public void loadAdSource(AdSourceConfig cfg) {
        // Attaches the config only while an init handler exists and has not finished initializing;
        // otherwise the call does nothing. The listener passed here has no overridden methods.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.attachTo(cfg, new TrackerConfig.Listener() {
            });
        }
    }

    /**
     * Load and show an ad; does nothing by default.
     */
    public void loadAndShowAD(AdRequest tracker) {
    }

    /**
     * Check available-ads by {@code tracker}
     */
    public abstract void checkAD(final AdRequest tracker);

    /**
     * Load ad for the tracker's scene.
     */
    public void loadAD(final AdRequest tracker) {
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 38) + tracker.getScene());
        final String scene = tracker.getScene();

        // 判断是否需要立即触发广告请求
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            LogUtils.logWarn(TAG, tracker.getId() + StringDecoder.decode(new byte[]{}, 175) + tracker.getScene());
            // Retry after 2s while not initialized, otherwise load once the configured delay is over
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.initialized;
            // scene and tracker are copied into final locals so the posted task can use them when
            // it runs later.
            MainThread.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (waitInit) {
                        loadAD(tracker);
                    } else {
                        dispatchAdAction(scene, tracker);
                    }
                }
            }, waitInit ? 2 * 1000 : delayLoadAdTime * 1000);

            return;
        }

        // Immediate path: initialized, or no init handler, and no delay configured.
        dispatchAdAction(scene, tracker);
    }

    //广告超时调用，主动关闭广告
    public void clearTimeOutAd(final AdRequest tracker) {
        // Picks a handler only to check that one exists and to pass it the request's level. The
        // actual close goes through closeAD, which matches the scene against its own constants, so
        // a scene accepted here can still reach reportError there.
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 17) + tracker.getScene());
        String scene = tracker.getScene();
        BaseAgent agent;
        if (scene.equals(StringDecoder2.decode(new byte[]{}, 3))
                || scene.equals(StringDecoder2.decode(new byte[]{}, 16))
                || scene.equals(StringDecoder2.decode(new byte[]{}, 170))
                || scene.equals(StringDecoder.decode(new byte[]{}, 186))
                || scene.equals(StringDecoder.decode(new byte[]{}, 203))
                || scene.equals(StringDecoder2.decode(new byte[]{}, 136))
                || scene.equals(StringDecoder.decode(new byte[]{}, 220))
                || scene.equals(StringDecoder.decode(new byte[]{}, 3))) {
            agent = baseMsgAgent;
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 215))) {
            agent = baseBannerAgent;
        } else if (scene.equals(StringDecoder.decode(new byte[]{}, 195))
                || scene.equals(StringDecoder2.decode(new byte[]{}, 121))) {
            agent = baseIntersitialAgent;
        } else if (scene.equals(StringDecoder.decode(new byte[]{}, 87))) {
            agent = baseSplashAgent;
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 71))) {
            agent = baseRewardVideoAgent;
        } else {
            // Unknown scene: an error is reported and nothing is closed.
            tracker.reportError("", StringDecoder2.decode(new byte[]{}, 92), "", "");
            return;
        }
        // A known scene with no handler returns silently, and no error is reported.
        if (agent == null) {
            return;
        }
        // The level is set before closing so the handler has it when closeAD runs.
        agent.setLevel(tracker.getLevel());
        closeAD(tracker);
    }

    /**
     * Close the ad of the tracker's scene.
     */
    public void closeAD(AdRequest tracker) {
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 49) + tracker.getScene());
        String scene = tracker.getScene();
        // The first matching scene wins. The interstitial handler has primary and secondary
        // variants chosen by scene, and the splash close takes no request.
        if (scene.equals(StringDecoder2.decode(new byte[]{}, 119))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(tracker);
            }
        } else if (scene.equals(StringDecoder.decode(new byte[]{}, 3))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closePrimary(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 4))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 93))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 18))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeSecondary(tracker);
            }
        } else {
            tracker.reportError("", StringDecoder2.decode(new byte[]{}, 31), "", "");
        }
    }

    // Routes a load request to the agent responsible for the scene.
    private void dispatchAdAction(String scene, AdRequest tracker) {
        // The first matching branch wins. The message handler serves several scenes through
        // different calls: loadMessage, fetchMessage, requestMessage, prepareMessage and
        // preloadMessage.
        if (scene.equals(StringDecoder.decode(new byte[]{}, 254))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessage(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 110))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.load(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 36))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadPrimary(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 199))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 26))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.fetchMessage(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 3))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.requestMessage(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 7))
                || scene.equals(StringDecoder.decode(new byte[]{}, 160))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.prepareMessage(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 227))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.load(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 85))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.preloadMessage(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 157))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadSecondary(tracker);
            }
        } else {
            // No scene matched, so the failure goes back to the request instead of being thrown.
            tracker.reportError("", StringDecoder2.decode(new byte[]{}, 1), "", "");
        }
    }

    /**
     * Returns null unless overridden, so callers must handle a null config.
     */
    public AdConfig getNativeAd(AdRequest tracker) {
        return null;
    }

    public void openSplash(String scene, String assetName, String func, String clsName) {
        if (baseSplashAgent != null) {
            // The splash handler is given whatever init handler this object holds at call time,
            // just before report runs.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.report(scene, assetName, func, clsName);
        } else {
            // With no splash handler, the call is only logged at debug level.
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{
            }, 196));
        }
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * No validation: any nonzero value, including a negative one, makes loadAD take the deferred
     * path.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    //根据不同adcenter使用其对象打开对应的广告位
    public void openAD(AdRequest tracker, ActivityHost placeholderHolder) {
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 8) + tracker.getScene());
        String scene = tracker.getScene();
        // This scene matches and does nothing, and no error is reported for it.
        if (scene.equals(StringDecoder2.decode(new byte[]{}, 74))) {
            // Known scene with nothing to open here
        } else if (scene.equals(StringDecoder.decode(new byte[]{}, 103))) {
            if (baseBannerAgent != null) {
                // Banner and splash receive the placeholder holder. Interstitial and reward video
                // open with the request alone.
                baseBannerAgent.onUpdate(tracker, placeholderHolder);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 64))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openPrimary(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 164))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.show(tracker, placeholderHolder);
            }
        } else if (scene.equals(StringDecoder.decode(new byte[]{}, 131))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(tracker);
            }
        } else if (scene.equals(StringDecoder2.decode(new byte[]{}, 98))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openSecondary(tracker);
            }
        } else {
            // Unmatched scene: an error is reported and nothing is opened.
            tracker.reportError("", StringDecoder2.decode(new byte[]{}, 206), "", "");
        }
    }
}

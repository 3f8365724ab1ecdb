/*
 * Loads and shows one full-screen splash ad through the mediation SDK's MMAdSplash and maps its
 * callbacks onto an optional AdRequest. load and loadWithHost store the request and call
 * loadSplash, which finds an Activity, builds the ad config, creates a FrameLayout container,
 * attaches it, and starts the load with a listener. When adRequest is set, the click, show, close
 * and error callbacks go to it; otherwise static events keyed by placementId are reported. The
 * no-activity path, dismiss, skip and error all end in release(). Each call overwrites the
 * singleton's shared fields, so they always belong to the latest load.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.container.ActivityHost;
import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import ad.core.container.OverlayManager;
import app.ad.report.DailyStatReporter;
import app.banner.BannerConfig;
import app.config2.LogUtils;
import app.sdk.bridge.SdkManager;
import app.ui.ContainerCleaner;
import app.strings.StringCodec;
import app.strings.StringDecoder;

public class SplashAdLoader {
    /**
     * Created fresh on each loadSplash call and given to the SDK as the splash container;
     * release() passes it to ContainerCleaner.
     */
    public FrameLayout container;
    public View splashView;
    /**
     * Set only by load and loadWithHost; when null, every callback falls back to
     * AdRequest.reportEvent with placementId.
     */
    public AdRequest adRequest;
    public String placementId;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 10);
    public static SplashAdLoader instance;

    /**
     * Created lazily on first use; every caller shares this one instance and its fields.
     */
    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    // Finishes the current request (or reports it) and removes the splash container
    public final void release() {
        // The request is cleared after being released, so a second release() call takes the else
        // branch and reports an event instead.
        if (adRequest != null) {
            OverlayManager.getInstance3().recordView(adRequest.getViewKey());
            adRequest.release();
            adRequest = null;
        } else {
            AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 49), AdRequest.AdEventType.LOAD, placementId);
        }
        ContainerCleaner.clean(container);
    }

    public final void loadSplash(String tmpPlacementId, ActivityHost activityHost) {
        Activity activity;
        placementId = tmpPlacementId;
        // A host supplies its own Activity; without one, the SDK-wide current Activity is used.
        if (activityHost != null) {
            activity = activityHost.getActivity();
        } else {
            activity = SdkManager.instance().getActivity();
        }
        // With no Activity nothing can be shown, so the error is reported and release() also
        // finishes any pending request.
        if (activity == null) {
            if (adRequest != null) {
                adRequest.reportError(StringCodec.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 48), "", "");
            } else {
                AdRequest.reportEvent(StringCodec.decode(new byte[]{}, 161), AdRequest.AdEventType.ERROR, placementId);
            }
            release();
            return;
        }
        String info = logPrefix + StringCodec.decode(new byte[]{}, 229) + placementId;
        LogUtils.logInfo(StringCodec.decode(new byte[]{}, 255), info);
        MMAdSplash splashAd = new MMAdSplash(activity, placementId);
        // 创建MMAdConfig
        MMAdConfig adConfig = new MMAdConfig();
        // Portrait 1080x1920 creative size, with a 6000 ms load timeout.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);

        container = new FrameLayout(activity);
        try{
            if (activityHost != null) {
                activityHost.showView(container, StringCodec.decode(new byte[]{}, 252));
            } else {
                // Without a host, a banner view fills the container first, and the container is
                // added full-size (-1 is MATCH_PARENT) to the shared container.
                splashView = BannerConfig.getCoreInstance().createBannerView(SdkManager.instance().getCurrentActivity(), false);
                if (splashView != null) {
                    container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                AdManager.getInstance2().getContainer(StringDecoder.decode(new byte[]{}, 79)).addView(container, new ViewGroup.LayoutParams(-1, -1));
            }
            // Because this call sits inside the try, an exception while attaching leaves the
            // config without a container; the exception is only printed and the load below still
            // runs.
            adConfig.setSplashContainer(container);
            // As an Android ARGB color int, -1 is opaque white.
            adConfig.sloganColor = -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        info = logPrefix + StringCodec.decode(new byte[]{}, 171);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 49), info);

        // The SDK reports the outcome only through this listener, so every later report and
        // cleanup starts here.
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String info = logPrefix + StringCodec.decode(new byte[]{}, 134);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 58), info);
                if (adRequest != null) {
                    adRequest.onClick();
                } else {
                    AdRequest.reportEvent(StringCodec.decode(new byte[]{}, 166), AdRequest.AdEventType.CLICK, placementId);
                }
            }

            @Override
            public void onAdDismissed() {
                String info = logPrefix + StringCodec.decode(new byte[]{}, 75);
                LogUtils.logWarn(StringCodec.decode(new byte[]{}, 109), info);
                // Dismiss and skip both close the request before release(), so onClose runs while
                // adRequest is still set.
                if (adRequest != null) {
                    adRequest.onClose();
                }
                release();
            }

            @Override
            public void onAdShow() {
                String info = logPrefix + StringDecoder.decode(new byte[]{}, 30);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 19), info);
                DailyStatReporter.reportAdInfo(adRequest);
                // A tracked request records the show and starts its timer; an untracked load
                // reports both SHOW and RENDER.
                if (adRequest != null) {
                    adRequest.onShow();
                    adRequest.startTimer();
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 98), AdRequest.AdEventType.SHOW, placementId);
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 62), AdRequest.AdEventType.RENDER, placementId);
                }
            }

            @Override
            public void onAdSkip() {
                String info = logPrefix + StringCodec.decode(new byte[]{}, 154);
                LogUtils.logWarn(StringCodec.decode(new byte[]{}, 105), info);
                if (adRequest != null) {
                    adRequest.onClose();
                }
                release();
            }

            @Override
            public void onError(MMAdError error) {
                // The log line joins the SDK error code, the external code and the message.
                String info = logPrefix + StringCodec.decode(new byte[]{}, 145) + error.errorCode + StringDecoder.decode(new byte[]{}, 16) + error.externalErrorCode + StringCodec.decode(new byte[]{}, 39) + error.errorMessage;
                LogUtils.logWarn(StringCodec.decode(new byte[]{}, 126), info);
                if (adRequest != null) {
                    // The SDK error code is passed as a string; the external code and message are
                    // combined into the last argument.
                    adRequest.reportError(StringCodec.decode(new byte[]{}, 187), "", String.valueOf(error.errorCode), StringCodec.decode(new byte[]{}, 199) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 133) + error.errorMessage);
                } else {
                    AdRequest.reportEvent(StringDecoder.decode(new byte[]{}, 44), AdRequest.AdEventType.ERROR, placementId);
                }
                release();
            }
        });
    }

    public void onAdRequestReady(AdRequest adRequest) {

    }

    /**
     * adRequest must not be null, because its placement id is read at once; the host decides where
     * the container is shown.
     */
    public void loadWithHost(AdRequest adRequest, ActivityHost host) {
        this.adRequest = adRequest;
        loadSplash(this.adRequest.getPlacementId(), host);
    }

    /**
     * Same as loadWithHost but with no host, so loadSplash uses the SDK Activity and the shared
     * container.
     */
    public void load(AdRequest adRequest) {
        this.adRequest = adRequest;
        loadSplash(this.adRequest.getPlacementId(), null);
    }
}

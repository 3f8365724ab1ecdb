/*
 * Loads, shows and periodically refreshes a banner ad for one placement. loadBanner sends a
 * request through AdClickHandler. The first returned ad has its asset image taken from the cache
 * or downloaded, becomes adInfo, and the load listener hears of success on the main thread.
 * showBanner then hands adInfo to the template or normal loader, chosen by its template type, and
 * registers activity lifecycle callbacks. After the first show, RefreshTask on mainHandler
 * requests replacement ads and counts down loopCount; each replacement renders as pendingAdInfo
 * and becomes adInfo on render success. Pausing the host activity cancels refresh, resuming
 * reschedules it, and destroying it tears everything down.
 */
package app.ads.banner.mimo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdLoadCallback;
import app.cache.CacheManager;
import app.cache.DownloadManager2;
import app.launch.click.AdClickHandler;
import app.json.PayloadRecord;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.TemplateMapper;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtil;
import app.ad.util.ViewUtils;
import app.ads.error.AdError;
import app.ads.sdk.core.internal.banner.mimo.ReportManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController {

    /**
     * Ad currently shown, set by notifyLoadSuccess and replaced by pendingAdInfo on render
     * success; showBanner, isVisibleEnough and loadPendingAd dereference it, so a load must
     * succeed before any of them runs.
     */
    public BaseAdInfo adInfo;
    /**
     * Refresh interval in milliseconds; a value of zero or less stops scheduleRefresh and
     * RefreshTask from posting.
     */
    public long delayMillis;
    /**
     * Remaining refresh rounds, read from getCirculationMaxTime on the first show and decremented
     * only when a request is actually sent.
     */
    public int loopCount;
    public BannerAd.BannerLoadListener loadListener;
    /**
     * Refresh ad handed to a loader for rendering; it becomes adInfo in onRenderSuccess.
     */
    public BaseAdInfo pendingAdInfo;
    /**
     * True until the first onAdShow, which uses it to read loopCount and interval from adInfo
     * once; later shows only take the interval from pendingAdInfo.
     */
    public boolean refreshEnabled = true;
    public Activity activity;
    public Handler mainHandler;
    public ViewGroup container;
    public ReportManager templateLoader;
    public BannerAdController2 normalLoader;
    public RefreshTask refreshTask;
    /**
     * Guards registerLifecycle so the callbacks are registered at most once per registration
     * cycle.
     */
    public boolean lifecycleRegistered = false;
    public InteractionForwarder interactionListener;
    /**
     * Whether the host activity is resumed; RefreshTask reposts itself only while this is true.
     */
    public boolean resumed = true;
    public String placementId;
    public DownloadManager2 assetImageLoader;
    public ImageLoadCallback pendingImageCallback;
    /**
     * One tracker shared by both loaders, created in the constructor.
     */
    public MonitorTracker<BaseAdInfo> adCache;
    /**
     * Created on first registration and reused, so unregisterLifecycle removes the same instance
     * that was registered.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Both loaders get the same context and tracker; the single RefreshTask instance lets
     * removeCallbacks cancel any queued round.
     */
    public BannerAdController() {
        Context context = AppState.getAppContext();
        adCache = new MonitorTracker<>(context, StringDecoder2.decode(new byte[]{}, 181));
        normalLoader = new BannerAdController2(context, adCache);
        templateLoader = new ReportManager(context, adCache);
        assetImageLoader = CacheManager.getInstance();
        mainHandler = AppState.getWorkHandler();
        refreshTask = new RefreshTask();
    }

    /**
     * Resolves the asset image for a freshly loaded ad. A non-empty path from resolveKey counts as
     * cached and succeeds at once; otherwise an ImageLoadCallback is registered before load is
     * called, and it finishes the load with success or ERROR_3000.
     */
    public final void loadAssetImage(final BaseAdInfo adInfo) {
        String assetImgUrl = adInfo.getAssetImageUrl();
        String localPath = assetImageLoader.resolveKey(assetImgUrl);
        if (!TextUtils.isEmpty(localPath)) {
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 173));
            adInfo.setImgLocalPath(localPath);
            notifyLoadSuccess(adInfo);
            return;
        }
        Logger.debugAll(StringDecoder2.decode(new byte[]{}, 195));
        ImageLoadCallback callback = new ImageLoadCallback(adInfo);
        assetImageLoader.addObserver(callback);
        assetImageLoader.load(assetImgUrl);
    }

    /**
     * Picks the container of whichever loader rendered adInfo, using the same template test as
     * showBanner, and checks it against a 0.2 visibility ratio.
     */
    public final boolean isVisibleEnough() {
        View adView;
        if (TemplateMapper.isTemplate(adInfo.getTemplateType())) {
            adView = templateLoader.getContainer();
        } else {
            adView = normalLoader.getContainer();
        }
        return ViewUtils.isViewVisibleRatio(adView, 0.2f);
    }

    /**
     * Posts a round only when an ad exists and both counters are positive; for example loopCount 3
     * and delayMillis 30000 queue RefreshTask 30 seconds out, while loopCount 0 posts nothing.
     */
    public final void scheduleRefresh() {
        if (adInfo != null && loopCount > 0 && delayMillis > 0) {
            mainHandler.postDelayed(refreshTask, delayMillis);
        }
    }

    /**
     * Same cache-or-download path as loadAssetImage, but for refresh ads: success goes to
     * loadPendingAd instead of notifyLoadSuccess, and a failed download is only logged, so the
     * current banner stays.
     */
    public final void loadPendingAdImage(final BaseAdInfo adInfo) {
        final String assetImgUrl = adInfo.getAssetImageUrl();
        String localPath = assetImageLoader.resolveKey(assetImgUrl);
        if (!TextUtils.isEmpty(localPath)) {
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 231));
            adInfo.setImgLocalPath(localPath);
            loadPendingAd(adInfo);
        } else {
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 226));
            DownloadManager2.DownloadObserver observer = new DownloadManager2.DownloadObserver() {
                @Override
                public void onSuccess(String url) {
                    // The observer ignores results for other URLs and removes itself only once its
                    // own URL completes.
                    if (TextUtils.equals(assetImgUrl, url)) {
                        adInfo.setImgLocalPath(assetImageLoader.resolveKey(url));
                        loadPendingAd(adInfo);
                        assetImageLoader.removeObserver(this);
                    }
                }

                @Override
                public void onFailure(String url) {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 200));
                    if (TextUtils.equals(assetImgUrl, url)) {
                        assetImageLoader.removeObserver(this);
                    }
                }
            };
            assetImageLoader.addObserver(observer);
            assetImageLoader.load(assetImgUrl);
        }
    }

    /**
     * Runs on the shared scheduled executor. A null or empty list fails the load with ERROR_2001;
     * otherwise only the first ad is used, its DSP weight is reported, and then its image is
     * fetched.
     */
    public final void handleAdList(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 42));
                if (adList == null || adList.size() == 0) {
                    notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo banner = adList.get(0);
                reportDspWeight(banner);
                loadAssetImage(banner);
            }
        });
    }

    /**
     * Releases both loaders, drops lifecycle callbacks and cancels any queued refresh round; also
     * reached from onActivityDestroyed.
     */
    public void destroy() {
        normalLoader.destroy();
        templateLoader.destroy();
        unregisterLifecycle();
        mainHandler.removeCallbacks(refreshTask);
    }

    /**
     * Needs activity to be set, because callbacks match activities by its canonical class name.
     */
    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        // Set before the application check, so after a null application later calls still return
        // early.
        lifecycleRegistered = true;
        Application application = AppState.getApplication();
        if (application == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 169));
            return;
        }
        // Matching by class name means any instance of the same activity class triggers these
        // callbacks.
        final String name = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Resuming restarts the refresh cycle with the current counters.
                    if (TextUtils.equals(name, activity.getClass().getCanonicalName())) {
                        String msgTxt = name + StringDecoder2.decode(new byte[]{}, 118);
                        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 73), msgTxt);
                        resumed = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pausing cancels the queued round; with resumed false, a round already
                    // running will not repost either.
                    if (TextUtils.equals(name, activity.getClass().getCanonicalName())) {
                        String msgTxt= name + StringDecoder2.decode(new byte[]{}, 100);
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 162), msgTxt);
                        resumed = false;
                        mainHandler.removeCallbacks(refreshTask);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(name, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * A null container is only logged and rendering still proceeds. The app listener is wrapped so
     * show and render events also drive refresh state.
     */
    public void showBanner(Activity activity, ViewGroup container, float bannerHeight, BannerAd.BannerInteractionListener listener) {
        if (container == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 118));
        }
        Logger.debug(StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 175));
        this.activity = activity;
        this.container = container;
        this.interactionListener = new InteractionForwarder(listener);
        if (TemplateMapper.isTemplate(adInfo.getTemplateType())) {
            templateLoader.loadAd(activity, adInfo, container, bannerHeight, interactionListener);
        } else {
            normalLoader.loadAd(activity, adInfo, container, bannerHeight, interactionListener);
        }
        // Runs after activity is stored, since registration reads its class name.
        registerLifecycle();
    }

    /**
     * Requests a refresh ad for the stored placement. Results go to loadPendingAdImage on the
     * executor; an empty list or an error is only logged and the load listener is not told.
     */
    public final void requestAd() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 12));
        PayloadRecord adRepository = new PayloadRecord();
        adRepository.version = 1;
        adRepository.name = placementId;
        adRepository.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> adList) {
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (adList == null || adList.size() == 0) {
                            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 91), ByteStringDecoder.decode(new byte[]{}, 111));
                            return;
                        }
                        loadPendingAdImage(adList.get(0));
                    }
                });
            }

            @Override
            public void onError(AdError error) {
                Logger.debugAll(StringDecoder2.decode(new byte[]{}, 219));
            }
        };
        AdClickHandler.getInstance().handle(adRepository);
    }

    /**
     * Listener and placement are stored before dispatch so the callbacks and later refresh
     * requests can use them. Errors reach notifyLoadFailed on the callback's own thread, unlike
     * image failures, which postLoadError moves to the main thread.
     */
    public void loadBanner(String placementId, BannerAd.BannerLoadListener listener) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 82), ByteStringDecoder.decode(new byte[]{}, 224));
        this.loadListener = listener;
        this.placementId = placementId;
        PayloadRecord adRepository = new PayloadRecord();
        adRepository.version = 1;
        adRepository.name = this.placementId;
        adRepository.source = new AdLoadCallback() {

            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                handleAdList(adList);
            }

            @Override
            public void onError(AdError error) {
                notifyLoadFailed(error);
            }
        };
        AdClickHandler.getInstance().handle(adRepository);
    }

    /**
     * adInfo is assigned before posting, so code run from onBannerAdLoadSuccess, such as
     * showBanner, sees the new ad.
     */
    public final void notifyLoadSuccess(final BaseAdInfo ad) {
        adInfo = ad;
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    // Hands the DSP weights to the load listener through reflection when it is of the expected kind.
    public final void reportDspWeight(final BaseAdInfo ad) {
        // Ads without a weight skip reporting; loading continues either way.
        if (ad.getDspWeight() == null) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 170));
            return;
        }
        try {
            Class cls;
            // Reflection runs only when the listener's class description contains the decoded
            // marker. Any failure is logged and does not stop the image load that follows.
            if (loadListener.getClass().toString().contains(ByteStringDecoder.decode(new byte[]{}, 241))) {
                cls = Class.forName(StringDecoder2.decode(new byte[]{}, 16));
                Method reportMethodHelper = cls.getMethod(ByteStringDecoder.decode(new byte[]{}, 156), JSONArray.class);
                reportMethodHelper.setAccessible(true);
                reportMethodHelper.invoke(loadListener, ad.getDspWeight());
            }
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 33), ByteStringDecoder.decode(new byte[]{}, 171), e);
        }
    }

    /**
     * The loader is chosen by the current adInfo's template type, not the pending ad's, so the
     * refresh renders through the loader already showing the banner.
     */
    public final void loadPendingAd(final BaseAdInfo adInfo) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 21), ByteStringDecoder.decode(new byte[]{}, 219));
        pendingAdInfo = adInfo;
        if (TemplateMapper.isTemplate(this.adInfo.getTemplateType())) {
            templateLoader.renderAd(adInfo);
        } else {
            normalLoader.renderBanner(adInfo);
        }
    }

    /**
     * Moves a failure report onto the main thread.
     */
    public final void postLoadError(final AdError error) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * The flag is reset only when the application is available; otherwise the early return leaves
     * it set.
     */
    public void unregisterLifecycle() {
        Application application = AppState.getApplication();
        if (application == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 84));
            return;
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleRegistered = false;
    }

    /**
     * Logs code and message, then informs the listener only if one was set by loadBanner.
     */
    public final void notifyLoadFailed(AdError error) {
        String msgTxt = ByteStringDecoder.decode(new byte[]{}, 244) + error.getErrorCode() + StringDecoder2.decode(new byte[]{}, 110) + error.getErrorMessage();
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 216), msgTxt);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Observer for one initial asset download; it acts only on its ad's URL, then either completes
     * the load or posts ERROR_3000, and unregisters itself in both cases.
     */
    public class ImageLoadCallback implements DownloadManager2.DownloadObserver {
        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onSuccess(String url) {
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 255));
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(assetImageLoader.resolveKey(url));
                notifyLoadSuccess(adInfo);
                assetImageLoader.removeObserver(this);
                pendingImageCallback = null;
            }
        }

        @Override
        public void onFailure(String url) {
            String msgTxt = StringDecoder2.decode(new byte[]{}, 153) + url;
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 145), msgTxt);
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                postLoadError(new AdError(MimoAdError.ERROR_3000));
                assetImageLoader.removeObserver(this);
                pendingImageCallback = null;
            }
        }
    }

    /**
     * Forwards each event to the app listener when present; onAdShow and onRenderSuccess also
     * update refresh state.
     */
    public class InteractionForwarder implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener listener;

        public InteractionForwarder(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShow() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 139));
            if (listener != null) {
                listener.onAdShow();
            }
            // First show, example: circulation max 3 and interval 30000 give loopCount 3 and
            // delayMillis 30000. Later shows of refreshed ads only take the interval from
            // pendingAdInfo, and loopCount keeps counting down.
            if (refreshEnabled) {
                refreshEnabled = false;
                if (adInfo != null) {
                    loopCount = adInfo.getCirculationMaxTime();
                    delayMillis = adInfo.getRefreshInterval();
                }
            } else if (pendingAdInfo != null) {
                delayMillis = pendingAdInfo.getRefreshInterval();
            }
            scheduleRefresh();
        }

        @Override
        public void onAdClick() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 53), ByteStringDecoder.decode(new byte[]{}, 239));
            if (listener != null) listener.onAdClick();
        }

        @Override
        public void onAdDismiss() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 171));
            if (listener != null) listener.onAdDismiss();
        }

        @Override
        public void onRenderSuccess() {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 165));
            // A successful render of the refresh ad makes it the current ad used by later refresh
            // and visibility checks.
            if (pendingAdInfo != null) {
                adInfo = pendingAdInfo;
            }
            if (listener != null) listener.onRenderSuccess();
        }

        @Override
        public void onRenderFail(int code, String msg) {
            String msgTxt = StringDecoder2.decode(new byte[]{}, 87) + code + ByteStringDecoder.decode(new byte[]{}, 237) + msg;
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 222), msgTxt);
            if (listener != null) listener.onRenderFail(code, msg);
        }
    }

    /**
     * One refresh round. Example with loopCount 2: visible, so it requests and drops to 1, then
     * reposts; hidden, it stays at 1 and reposts; visible, it drops to 0 and reposts; the next run
     * sees 0 and stops.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            try {
                // Drops any other queued copy so that at most one round is pending after this run.
                mainHandler.removeCallbacks(this);
                if (loopCount > 0 && delayMillis > 0) {
                    if (isVisibleEnough()) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 110));
                        requestAd();
                        loopCount--;
                    } else {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 173));
                    }
                    // Reposts regardless of visibility so a hidden banner is checked again later,
                    // but not while the activity is paused.
                    if (resumed) {
                        mainHandler.postDelayed(refreshTask, delayMillis);
                    }
                }
            } catch (Exception e) {
                // a failed refresh round is skipped silently
            }
        }
    }
}

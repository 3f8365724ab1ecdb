/*
 * Drives one feed video ad through rendering, exposure, clicks, close and teardown. bindAd stores
 * the ad info, inflates the layout, wires the video view's callbacks and records a VIEW event.
 * showAd stores the activity, container and listener, registers activity lifecycle callbacks and
 * posts an exposure check on the main thread; when that check calls onAdShow, reportShow runs.
 * Clicks, closes and render failures go to the listener and are recorded through adEventTracker,
 * while adActionTracker decides whether a click is accepted and handles it. destroy, reached from
 * handleClose or from the host activity being destroyed, releases receivers, cancels a pending
 * exposure check and unregisters the callbacks.
 */
package app.ad.feed.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.core.internal.shared.module.click.AdManager;
import app.sdk.bridge.SdkManager;
import app.ad.popup.ExposureChecker;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.ResourceUtil;
import app.ad.util.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

public class ReportManager {
    /**
     * Supplies the view event info attached to click events; it is assigned in initViews, so a
     * CLICK passed to trackEvent depends on initViews having run.
     */
    public EventRecordFrameLayout eventRecordLayout;
    /**
     * Shared with adActionTracker, so click handling and event tracking report through the same
     * tracker instance.
     */
    public MonitorTracker<BaseAdInfo> adEventTracker;
    public AdManager<BaseAdInfo> adActionTracker;
    /**
     * The exposure check from the latest showAd call, kept so destroy can remove it before it
     * runs.
     */
    public ExposureChecker showTask;
    public Handler mainHandler;

    /**
     * Once set it stays true, so registerLifecycle does its work at most once per instance.
     */
    public boolean lifecycleRegistered = false;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public BaseAdInfo adInfo;
    public View adView;
    public FeedVideoView videoView;
    public FeedAd.FeedInteractionListener listener;
    public ViewGroup container;
    public Activity activity;

    /**
     * Starts muted; the value is kept so initViews can apply it to a video view created later.
     */
    public boolean muted = true; // 是否静音

    {
        // 初始化数据
        Context context = AppState.getAppContext();
        // The instance initializer runs before any constructor body, so both trackers and the
        // main-looper handler exist before any method is called.
        adEventTracker = new MonitorTracker<>(context, StringDecoder.decode(new byte[]{}, 138));
        adActionTracker = new AdManager<>(context, adEventTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Applies the setting at once if the video view exists, and stores it either way for the next
     * initViews.
     */
    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        this.muted = muted;
    }

    public View bindAd(BaseAdInfo adInfo) {
        // A null ad reports a render failure and returns null; the listener only receives it if
        // showAd has already set one.
        if (adInfo == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 99), ByteStringDecoder.decode(new byte[]{}, 215));
            // 错误上报
            handleRenderError();
            return null;
        }

        // Any exception during view setup or tracking is reported as a render failure, and adView
        // is still returned, so the caller may get null or a partly set-up view.
        try {
            this.adInfo = adInfo;
            // Records on the ad info the activity that is current at bind time.
            adInfo.setLaunchActivity(SdkManager.instance().getCurrentActivity());

            // 初始化素材控件
            initViews();

            // 事件上报
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 104),
                    ByteStringDecoder.decode(new byte[]{}, 187), e);
            handleRenderError();
        }

        return adView;
    }

    public void showAd(final Activity activity,
                       ViewGroup container,
                       final BaseAdInfo adInfo,
                       final FeedAd.FeedInteractionListener listener) {
        Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 223),
                StringDecoder.decode(new byte[]{}, 105), adInfo == null ? "" : adInfo.getUpId());

        // These fields are overwritten, not merged, so a second call replaces the listener and
        // container that every later callback uses.
        this.adInfo = adInfo;
        this.activity = activity;
        this.container = container;
        this.listener = listener;

        // 生命周期监听
        registerLifecycle();

        // 开始曝光检测
        showTask = new ExposureChecker(mainHandler, container,
                new ExposureChecker.ExposureListener() {
                    @Override
                    public void onAdShow() {
                        reportShow();
                    }
                });
        mainHandler.removeCallbacks(showTask);
        // Runs the check on the main thread; reportShow follows only when the checker calls
        // onAdShow.
        mainHandler.post(showTask);
    }

    public final void initViews() {
        // The layout and child view ids are looked up by name at runtime; if an id resolves to a
        // view of another type, the casts below throw, and bindAd reports that as a render
        // failure.
        adView = ViewUtils.inflateSimple(AppState.getAppContext(),
                ResourceUtil.findResourceIdFifth(StringDecoder.decode(new byte[]{}, 100)));

        // 事件监听
        eventRecordLayout = (EventRecordFrameLayout) ViewUtils.findView(adView,
                ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 244)));

        videoView = (FeedVideoView) ViewUtils.findView(adView,
                ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 9)));
        // Mute is applied before the video view receives the ad info.
        videoView.setVideoMute(muted);
        videoView.a(adInfo); // 初始化
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a() {
                // Closing from the video view ends the whole ad: the listener is told, the
                // container is emptied, CLOSE is recorded and destroy runs.
                handleClose();
            }

            @Override
            public void a(View clickArea) {
                // The click area type decides both whether the click is accepted and how
                // adActionTracker handles it.
                ClickAreaType clickType = ViewUtils.getClickAreaType(clickArea);
                boolean urlReady = adActionTracker.isClickEnabled(adInfo, clickType);
                // A refused click is not handled, not tracked and not passed to the listener.
                if (!urlReady) {
                    return;
                }
                Logger.debug(StringDecoder.decode(new byte[]{}, 82),
                        ByteStringDecoder.decode(new byte[]{}, 91));
                // The click is handled before the CLICK event is recorded and before the listener
                // hears about it.
                adActionTracker.handleClick(adInfo, clickType);

                // 事件上报
                trackEvent(AdEvent.CLICK);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoStart() {
                // Playback callbacks pass straight through to the listener when one is set.
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }
        });
    }

    // 上报曝光
    public final void reportShow() {
        // Notifies the listener first, then sends an analytics event stamped with the current
        // time, but only when adInfo is set.
        Logger.debug(StringDecoder.decode(new byte[]{}, 217),
                ByteStringDecoder.decode(new byte[]{}, 168));
        // 回调用户接口
        if (listener != null) {
            listener.onAdShow();
        }

        if (adInfo != null) {
            AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo,
                    StringDecoder.decode(new byte[]{}, 166),
                    ByteStringDecoder.decode(new byte[]{}, 202),
                    System.currentTimeMillis(), "");
        }
    }

    // 事件埋点
    public final void trackEvent(AdEvent adEvent) {
        Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 6));
        // Only clicks carry the view event info recorded by eventRecordLayout; every other event
        // goes through track2 with just the ad info.
        if (adEvent == AdEvent.CLICK) {
            // 点击事件附带视图事件信息
            adEventTracker.dispatchEvent(adEvent, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            adEventTracker.track2(adEvent, adInfo);
        }
    }

    public final void handleRenderError() {
        Logger.error(StringDecoder.decode(new byte[]{}, 216),
                ByteStringDecoder.decode(new byte[]{}, 6));
        if (listener != null) {
            // Always reports the fixed 3001 code and message, whatever caused the failure.
            listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE,
                    MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    public final void handleClose() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 105),
                StringDecoder.decode(new byte[]{}, 132));

        // 回调应用层
        if (listener != null) {
            listener.onAdClosed();
        }

        // 关闭自己
        if (container != null) {
            // Removes every child of the container, not only this ad's view.
            container.removeAllViews();
        }

        // 事件上报
        trackEvent(AdEvent.CLOSE);

        // Teardown comes last, after the CLOSE event has been recorded.
        destroy();
    }

    // 注册生命周期事件，仅视频广告（或广告信息为空时）注册一次
    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        // Non-video ads skip registration, while a null adInfo still registers.
        if (adInfo != null && !adInfo.isVideoAd()) {
            return;
        }

        // The flag is set before the application check, so an attempt that finds no application is
        // not retried.
        lifecycleRegistered = true;
        Application application = AppState.getApplication();
        if (application == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 135),
                    ByteStringDecoder.decode(new byte[]{}, 84));
            return;
        }

        // Reads activity, so showAd must set it before this call; the callbacks match activities
        // by canonical class name, so any instance of the same class triggers them.
        final String activityName = activity.getClass().getCanonicalName();
        // Reuses an existing callbacks object; unregisterLifecycle sets the field back to null.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Acts only when the video view exists, the ad is a video ad and the resumed
                    // activity's class matches the one captured at registration.
                    if (videoView != null
                            && adInfo.isVideoAd()
                            && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null
                            && adInfo.isVideoAd()
                            && TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying any activity of the matching class tears this ad down.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycle() {
        Application application = AppState.getApplication();
        if (application == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 148),
                    ByteStringDecoder.decode(new byte[]{}, 190));
            return;
        }
        if (lifecycleCallbacks != null) {
            // Nulling the field after unregistering makes a later call skip the unregister step.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public void destroy() {
        // Releases click receivers, removes an exposure check that has not run yet so it cannot
        // call reportShow, unregisters the callbacks and then drops the activity reference.
        if (adActionTracker != null) {
            adActionTracker.releaseReceivers();
        }

        // 移除尚未执行的曝光检测任务
        if (showTask != null) {
            mainHandler.removeCallbacks(showTask);
        }

        unregisterLifecycle();
        // Views, adInfo and the listener are kept, so later callbacks from the video view can
        // still reach the listener.
        activity = null;
    }

}

/*
 * Drives one banner ad slot: loadAd stores the activity, container, scale and listener, then
 * builds and binds a BannerAdView on the main thread, and renderAd later builds a replacement the
 * same way. When a view reports itself shown, onAdShown adds it to the container, sliding it in
 * over the old one after a renderAd. It then lays a ShownOverlay over the container and arms an
 * ExposureChecker whose callback reports the view event. Clicks, closes and failures pass through
 * the tracker, AdManager or analytics before reaching the BannerInteractionListener, and destroy
 * cancels the queued exposure task and empties the container.
 */
package app.ads.sdk.core.internal.banner.mimo;

import ads.banner.view.BannerAdView;
import mimo.sdk.ad.internal.base.widget.ShownOverlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.util.Logger;
import app.ad.util.ViewUtils;
import app.ad.tracking.TouchData;
import app.ad.tracking.MonitorTracker;
import app.ad.popup.ExposureChecker;
import app.ads.util.DeviceInfo;
import app.analytics3.AnalyticsReporter;
import adsdk.core.internal.shared.module.click.AdManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import java.math.BigDecimal;

/**
 * Manages banner ad display and reporting
 */
public class ReportManager implements
        BannerAdView.BannerAdListener,
        ShownOverlay.ShownListener {

    // Core components
    public AdManager<BaseAdInfo> adManager;
    /**
     * Receives click, close and view events; the constructor hands the same tracker to the
     * AdManager.
     */
    public MonitorTracker<BaseAdInfo> monitorTracker;
    /**
     * Set to the application context of whatever Context the constructor receives, and used for
     * every view built here.
     */
    public Context appContext;
    /**
     * Bound to the main looper, so every posted view build, bind and exposure check runs on the UI
     * thread.
     */
    public Handler handler;

    // Views and state
    public ShownOverlay overlay;
    /**
     * The banner treated as live; animateIn swaps it for the incoming view and destroy clears it.
     */
    public BannerAdView adLayout;
    /**
     * Host for the banner and overlay, set by loadAd; renderAd returns and onAdShown adds nothing
     * while it is null.
     */
    public ViewGroup container;
    /**
     * Created in onAdShown; onShown reposts it, while onHidden and destroy remove it from the
     * handler queue.
     */
    public ExposureChecker timeoutTask;
    /**
     * Ad data used by every report; loadAd sets it before its null check, and renderAd replaces it
     * once the new view binds.
     */
    public BaseAdInfo adInfo;
    public Activity activity;
    /**
     * False until renderAd runs; nothing here resets it, so after the first renderAd every view
     * placed by addAdView slides in.
     */
    public boolean slideIn;
    /**
     * Wall-clock millis from loadAd, passed to the analytics reports in onLoadFailed and
     * onAdShown; stays 0 if loadAd never ran.
     */
    public long loadStartTime = 0;

    // Listener
    public BannerAd.BannerInteractionListener interactionListener;


    public ReportManager(Context ctx, MonitorTracker<BaseAdInfo> tracker) {
        this.appContext = ctx.getApplicationContext();
        this.monitorTracker = tracker;
        this.handler = new Handler(Looper.getMainLooper());
        this.adManager = new AdManager<>(appContext, tracker);
    }

    /**
     * Scale for the banner root, clamped by addAdView before use.
     */
    public float scale;

    // ========== Rendering ==========

    public void renderAd(final BaseAdInfo info) {
        // The new view enters the container only later, when it reports shown through onAdShown.
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 165), ByteStringDecoder.decode(new byte[]{}, 153));
        // The container must host the new view and adLayout is the view animateIn slides out, so
        // all three are required.
        if (container == null || info == null || adLayout == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 90),
                    StringDecoder.decode(new byte[]{}, 140) + (container == null)
                    + StringDecoder.decode(new byte[]{}, 7) + (info == null)
                    + StringDecoder.decode(new byte[]{}, 204) + (adLayout == null));
            return;
        }

        // A failure in view creation or bind is routed to onLoadFailed instead of being thrown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before the build so addAdView, run when this view is shown, takes the
                    // animated branch.
                    ReportManager.this.slideIn = true;
                    BannerAdView bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(ReportManager.this);
                    bannerView.bind(activity, info);
                    // adInfo switches to the new ad only after bind returns without throwing.
                    adInfo = info;
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 73), e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Puts the shown view into the container at full size, replacing whatever was there, then
     * scales its root.
     */
    public final void addAdView(final BannerAdView bannerView) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 222));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // First load swaps the view in directly; after renderAd the view starts one minimum screen
        // size to the right and animates into place.
        if (!slideIn) {
            container.removeAllViews();
            container.addView(bannerView, params);
        } else {
            bannerView.setTranslationX(DeviceInfo.getMinScreenSize(appContext));
            container.removeAllViews();
            container.addView(bannerView, params);
            animateIn(bannerView);
        }

        // Negative scale becomes 0.01 and anything above 1 becomes 1, so 1.5 gives 1.0, -0.2 gives
        // 0.01 and 0.5 stays; 0 passes unchanged.
        BigDecimal scaleDecimal = BigDecimal.valueOf(scale);
        BigDecimal min = BigDecimal.valueOf(0.0);
        BigDecimal max = BigDecimal.valueOf(1.0);

        if (scaleDecimal.compareTo(min) < 0) scale = 0.01f;
        if (scaleDecimal.compareTo(max) > 0) scale = 1.0f;

        // Scaling is skipped when the view has no root.
        View root = bannerView.getBannerRoot();
        if (root != null) {
            root.setScaleX(scale);
            root.setScaleY(scale);
        }
    }

    /**
     * Plays both moves together: old adLayout goes from its current offset to minus the minimum
     * screen size while newLayout goes from plus that size to 0, so with 1080 the old ends at
     * -1080 and the new runs 1080 to 0.
     */
    public final void animateIn(final BannerAdView newLayout) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 156));
        // With no old view there is nothing to slide out, so no animation starts.
        if (adLayout == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 43));
            return;
        }

        // The same width addAdView used for the starting offset, so the new view enters from where
        // it was placed.
        int width = DeviceInfo.getMinScreenSize(appContext);
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(adLayout, ByteStringDecoder.decode(new byte[]{}, 107),
                adLayout.getTranslationX(), -width);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(newLayout, StringDecoder.decode(new byte[]{}, 161), width, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideOut, slideIn);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Only a completed run releases the old view; afterwards adLayout points to newLayout
            // so later calls target the incoming banner.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (adLayout != null) {
                    adLayout.release();
                }
                adLayout = newLayout;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel swaps the reference without releasing the old view.
                adLayout = newLayout;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    // ========== Loading ==========

    public void loadAd(Activity activity, final BaseAdInfo info, ViewGroup container,
                       float scale, BannerAd.BannerInteractionListener listener) {
        // Start of the load timing carried by the analytics reports.
        loadStartTime = System.currentTimeMillis();
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 43));

        // The listener is stored before the null check so renderFail can reach it.
        this.adInfo = info;
        this.interactionListener = listener;

        // Missing ad data fails at once with ERROR_2001 and posts no view build.
        if (this.adInfo == null) {
            renderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger.error(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 248));
            return;
        }

        // This state is read later by renderAd, addAdView and onAdShown.
        this.adInfo.setLaunchActivity(activity);
        this.activity = activity;
        this.scale = scale;
        this.container = container;
        // Builds the first banner; its onAdShown callback puts it into the container.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 212));
                    adLayout = new BannerAdView(appContext);
                    adLayout.setViewListener(ReportManager.this);
                    adLayout.bind(activity, info);
                } catch (Exception e) {
                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 37), ByteStringDecoder.decode(new byte[]{}, 16), e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Cancels any queued exposure check, empties the container and frees the AdManager receivers;
     * the listener and adInfo are kept.
     */
    public void destroy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 223));
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (container != null) {
            container.removeAllViews();
        }
        adManager.releaseReceivers();
        adLayout = null;
    }

    // ========== Reporting ==========
    @Override
    public void onLoadFailed() {
        // Reports the failure with the load start time, then passes ERROR_3000 to the listener,
        // leaving it set so later callbacks still reach it.
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 74));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 16), loadStartTime, ByteStringDecoder.decode(new byte[]{}, 11));
        if (interactionListener != null) {
            MimoAdError adError = MimoAdError.ERROR_3000;
            interactionListener.onRenderFail(adError.ERROR_CODE, adError.ERROR_MSG);

        }
    }

    // ========== Click Handling ==========
    @Override
    public void onAdClicked(View view, TouchData touchData) {
        // The clicked view decides the area type, and AdManager can refuse the click for that
        // area, in which case nothing is tracked or forwarded.
        ClickAreaType areaType = ViewUtils.getClickAreaType(view);
        if (!adManager.isClickEnabled(adInfo, areaType)) {
            return;
        }

        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 14), ByteStringDecoder.decode(new byte[]{}, 15));
        // Order: tracker event with touch data, then AdManager handling, then the listener's
        // onAdClick.
        monitorTracker.dispatchEvent(AdEvent.CLICK, adInfo, touchData);
        adManager.handleClick(adInfo, areaType);
        notifyClick();
    }

    @Override
    public void onCloseClicked() {
        // Tracks the close, fires onAdDismiss once and then tears the slot down.
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 134));
        monitorTracker.dispatchEvent(AdEvent.CLOSE, adInfo, null);
        reportDismiss();
        destroy();
    }

    @Override
    public void onHidden() {
        // Hiding drops any queued run of the exposure check.
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 92));
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void onShown() {
        // Removing before posting leaves at most one queued run of the check each time the overlay
        // reports shown.
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 191));
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.post(timeoutTask);
        }
    }

    // ========== Helper Methods ==========

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Scans only direct children and returns the first ShownOverlay, or null when there is none.
     */
    public ShownOverlay findShownOverlay(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ShownOverlay) {
                return (ShownOverlay) child;
            }
        }
        return null;
    }

    @Override
    public void onAdShown(final BannerAdView dlg) {
        // With a container, the view is added and the old overlay and exposure task are replaced
        // by fresh ones tied to it; onRenderSuccess fires even without a container.
        Logger.debug(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 234));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 156),
                StringDecoder.decode(new byte[]{}, 240), loadStartTime, "");
        if (this.container != null) {
            addAdView(dlg);

            // Removing the earlier overlay keeps one overlay per container across renderAd swaps.
            overlay = findShownOverlay(container);
            if (overlay != null) this.container.removeView(overlay);
            overlay = new ShownOverlay(this.container);
            // Runs only once onShown posts it, and reports the view event through reportShown when
            // it calls back.
            timeoutTask = new ExposureChecker(handler, this.container, new ExposureChecker.ExposureListener() {
                @Override
                public void onAdShow() {
                    reportShown();
                }
            });
            overlay.setOnShownListener(this);
            // Added after the banner, so it comes later in the container's child order.
            this.container.addView(overlay);
        }

        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * Forwards a click that passed the AdManager check.
     */
    public final void notifyClick() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 196));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void reportShown() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 110));
        // The view event reaches the tracker even when no listener is set.
        monitorTracker.track2(AdEvent.VIEW, adInfo);
        if (interactionListener != null) interactionListener.onAdShow();
    }

    /**
     * Clearing the listener after onAdDismiss means no later callback reaches the caller.
     */
    public final void reportDismiss() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 75));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * Logs the code and message, then fires onRenderFail once and drops the listener; a null ad in
     * loadAd arrives here with ERROR_2001.
     */
    public final void renderFail(int code, String e) {
        String errorMsg = ByteStringDecoder.decode(new byte[]{}, 18) + code + StringDecoder.decode(new byte[]{}, 152) + e;
        Logger.error(StringDecoder.decode(new byte[]{}, 173), errorMsg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(code, e);
            interactionListener = null;
        }
    }
}

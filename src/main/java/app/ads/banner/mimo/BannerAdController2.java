/*
 * Drives one banner ad slot. loadAd builds a BannerAdView on the main thread and registers this
 * controller as its listener. When the view reports it is shown, the controller puts it into the
 * container, clamps its scale and, in landscape, resizes it. It also lays an exposure overlay on
 * top, whose visibility callbacks start or cancel an exposure check that ends in reportExposure.
 * renderBanner swaps in a new view for an ad already on screen, sliding it in from the right.
 * Clicks, close and failures are forwarded to the tracker and to the caller's interaction
 * listener.
 */
package app.ads.banner.mimo;

import ads.banner.view.BannerAdView;
import mimo.sdk.ad.internal.base.widget.ShownOverlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import adsdk.core.internal.shared.module.click.AdManager;
import app.ad.popup.ExposureChecker;
import app.ad.tracking.MonitorTracker;
import app.ad.tracking.TouchData;
import app.ad.util.Logger;
import app.ad.util.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.ads.util.DeviceInfo;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.math.BigDecimal;

/**
 * 横幅广告逻辑
 */
public class BannerAdController2 implements BannerAdView.BannerAdListener, ShownOverlay.ShownListener {
    /**
     * Clamped in place by addBannerToContainer before being applied to the banner root, so after a
     * show it always lies in 0 to 1.
     */
    public float scale;
    public Activity activity;
    public ViewGroup container;
    public MonitorTracker<BaseAdInfo> adCallback;
    public BannerAd.BannerInteractionListener interactionListener;
    public ExposureChecker timeoutTask;       // 曝光检测
    public BannerAdView bannerView;        // 广告 View
    public BaseAdInfo adInfo;
    public Handler mainHandler;    // 主线程
    public ShownOverlay overlayView;      // 曝光检测遮罩
    public AdManager<BaseAdInfo> clickHandler; // 点击广告处理者
    public Context appContext; // 上下文
    public long loadStartTime = 0; // 加载开始时间，用于统计加载时长
    /**
     * Set only by renderBanner and never cleared, so after the first renderBanner every later show
     * takes the slide-in path in addBannerToContainer.
     */
    public boolean slideIn;    // 右滑


    /**
     * Keeps the application context rather than the one passed in; the Activity is stored
     * separately by loadAd. The handler is bound to the main looper, so everything posted through
     * it runs on the UI thread whatever thread calls in.
     */
    public BannerAdController2(Context context, MonitorTracker<BaseAdInfo> adCallback) {
        this.appContext = context.getApplicationContext();
        this.adCallback = adCallback;
        mainHandler = new Handler(Looper.getMainLooper());
        clickHandler = new AdManager<>(appContext, adCallback);
    }

    /**
     * loadStartTime is reset only here, not in renderBanner, so durations reported later count
     * from the first load.
     */
    public void loadAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, float scale, BannerAd.BannerInteractionListener bannerInteractionListener) {
        loadStartTime = System.currentTimeMillis();
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 230));
        this.adInfo = adInfo;
        this.activity = activity;
        this.interactionListener = bannerInteractionListener;
        // The listener is stored before this check so the 2001 render failure reaches the caller;
        // container and scale are then never set, and notifyRenderFail drops the listener.
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 29), ByteStringDecoder.decode(new byte[]{}, 25));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        // The view is created and bound on the main thread; any exception from construction or
        // bind becomes onLoadFailed, which reports error 3000.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 73), ByteStringDecoder.decode(new byte[]{}, 254));
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController2.this);
                    bannerView.bind(activity, adInfo);
                } catch (Exception e) {
                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 243), e);
                    onLoadFailed();
                }
            }
        });
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Reads adInfo.getUpId() for the analytics event, so it relies on adInfo having been set.
     * Unlike notifyRenderFail, it keeps the listener, so it can fire again.
     */
    @Override
    public void onLoadFailed() {
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 202));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 199),
                ByteStringDecoder.decode(new byte[]{}, 6), loadStartTime, StringDecoder2.decode(new byte[]{}, 74)
        );
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Removing before posting leaves at most one pending run of the exposure task, even when the
     * overlay reports shown several times.
     */
    @Override
    public void onShown() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 31), ByteStringDecoder.decode(new byte[]{}, 21));
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.post(timeoutTask);
        }
    }

    /**
     * Cancels an exposure check that has not run yet; if shown and hidden are reported in a row,
     * the task is posted and then withdrawn.
     */
    @Override
    public void onHidden() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 200));
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * 滑动渐入动画
     *
     * @param adView
     */
    public final void animateSlideIn(final BannerAdView adView) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 233));
        // On the first load bannerView is still null, so nothing is animated and the field is left
        // for the end callback to set.
        if (bannerView == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 13), ByteStringDecoder.decode(new byte[]{}, 95));
            return;
        }
        int screenWidth = DeviceInfo.getScreenWidth(appContext);
        // 旧view滑动没屏幕左侧
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(bannerView, StringDecoder2.decode(new byte[]{}, 117), bannerView.getTranslationX(), -screenWidth);
        // 新View从屏幕右侧滑动到中间
        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(adView, StringDecoder2.decode(new byte[]{}, 230), screenWidth, 0);
        // The old view leaves toward -screenWidth while the new one enters from +screenWidth to 0.
        // With a 1080 px screen both travel 1080 px over the same duration.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorOut, animatorIn);
        set.addListener(new Animator.AnimatorListener() {
            // 动画结束或取消后，广告view的引用指向新view
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The outgoing view is released before the field is repointed, so bannerView ends up
            // holding only the view that slid in.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (bannerView != null) {
                    bannerView.release();   // 释放资源
                }
                bannerView = adView;
            }

            // A cancel repoints the field without calling release on the old view.
            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = adView;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 广告点击回调
     *
     * @param clickView
     * @param clickData
     */
    @Override
    public void onAdClicked(View clickView, TouchData clickData) {
        // Clicks whose area type the AdManager rejects stop here, so no event is tracked and the
        // listener hears nothing. Otherwise the order is: tracking event, then click handling,
        // then the listener's onAdClick.
        ClickAreaType areaType = ViewUtils.getClickAreaType(clickView);
        if (!clickHandler.isClickEnabled(adInfo, areaType)) return;
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 2));
        adCallback.dispatchEvent(AdEvent.CLICK, adInfo, clickData);


        clickHandler.handleClick(adInfo, areaType);

        notifyClick();
    }

    /**
     * 曝光上报
     */
    public final void reportExposure() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 19));
        // Called by the ExposureChecker built in onAdShown. It tracks a VIEW event and tells the
        // listener the ad was shown.
        adCallback.track2(AdEvent.VIEW, adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }


    /**
     * Called once the bound view is ready. Without a container the view is never attached, but the
     * listener is still told that rendering succeeded.
     */
    @Override
    public void onAdShown(BannerAdView view) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 159));
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 211),
                StringDecoder2.decode(new byte[]{}, 201), loadStartTime, "");
        if (container != null) {
            addBannerToContainer(view);
            // addBannerToContainer has already cleared the container, so this lookup only finds an
            // overlay added afterwards. Only the first overlay found is removed.
            overlayView = findOverlayView(container);
            if (overlayView != null) {
                container.removeView(overlayView);
            }
            // The overlay is added after the banner, so it is the container's last child and sits
            // on top. The exposure task is rebuilt for each show, tied to this container, with
            // reportExposure as its callback.
            overlayView = new ShownOverlay(container);
            // 设置曝光检测
            timeoutTask = new ExposureChecker(mainHandler, container, this::reportExposure);
            overlayView.setOnShownListener(this);
            container.addView(overlayView);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * The order matters: the CLOSE event is tracked, then the listener gets onAdDismiss and is
     * dropped, then destroy clears the views. Later callbacks then have no listener to reach.
     */
    @Override
    public void onCloseClicked() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 79));
        adCallback.dispatchEvent(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy(); // 关闭后销毁广告
    }


    /**
     * 查找容器中的遮罩view，防止重复添加遮罩view
     *
     * @param container
     * @return
     */
    public ShownOverlay findOverlayView(ViewGroup container) {
        // Scans only direct children and returns the first ShownOverlay, or null if there is none.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof ShownOverlay) {
                return (ShownOverlay) child;
            }
        }
        return null;
    }

    /**
     * container, adInfo and activity stay referenced after this; only the pending exposure task,
     * the container's children, the click receivers and the view reference are dropped.
     */
    public void destroy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 185));
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask); // 销毁曝光检测
        }
        if (container != null) {
            // Removes every child of the container, including views this controller did not add.
            container.removeAllViews();
        }
        clickHandler.releaseReceivers();
        this.bannerView = null;
    }

    /**
     * Both branches replace all container children with the new view. In the slide-in branch the
     * view is first pushed one screen width to the right, so it starts off-screen when
     * animateSlideIn begins.
     */
    public final void addBannerToContainer(BannerAdView adView) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 149), ByteStringDecoder.decode(new byte[]{}, 210));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        if (slideIn) {
            adView.setTranslationX(DeviceInfo.getScreenWidth(appContext));    // 设置宽度偏移到屏幕右侧，等待动画开始
            container.removeAllViews();
            container.addView(adView, lp);
            animateSlideIn(adView);
        } else {
            container.removeAllViews();
            container.addView(adView, lp);
        }
        adjustLayoutSize(adView);
        // Negative scales become 0.01 and scales above 1 become 1. For example, -0.5 becomes 0.01,
        // 1.5 becomes 1, and 0.7 or exactly 0 are kept.
        if (BigDecimal.valueOf(scale).compareTo(BigDecimal.valueOf(0.0)) < 0) {
            scale = 0.01f;
        }
        if (BigDecimal.valueOf(scale).compareTo(BigDecimal.valueOf(1.0)) > 0) {
            scale = 1f;
        }
        // 设置广告根布局长宽的缩放比例
        if (adView.getBannerRoot() != null) {
            adView.getBannerRoot().setScaleX(scale);
            adView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * 横屏调整视图
     */
    public final void adjustLayoutSize(final BannerAdView bannerAdView) {
        // Only non-TEMPLATE_1 banners in landscape are changed. The view is hidden until the
        // posted task has read its laid-out width and corrected it, so it is not seen at the
        // unadjusted size.
        if (BannerAdTemplateType.typeOf(adInfo) == BannerAdTemplateType.TEMPLATE_1) {
            return;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        bannerAdView.setVisibility(View.INVISIBLE);
        bannerAdView.post(new Runnable() {
            @Override
            public void run() {
                //最小宽度为屏幕长度的（1080/2340），最大宽度为横屏屏幕长度的（1560/2340）
                // 广告View的最大可用宽度
                final int maxAcceptableWidth = 1560 * DeviceInfo.getScreenWidth(activity) / 2340;
                // The bounds are integer fractions of the screen width. With a 2000 px width, max
                // = 3120000/2340 = 1333 and min = 2160000/2340 = 923.
                final int minAcceptableWidth = 1080 * DeviceInfo.getScreenWidth(activity) / 2340;

                final TextView downLoadView = bannerAdView.getDownLoadView();
                // The left margin grows linearly from dp(7.3) at minimum width to dp(7.3)+dp(5.1)
                // at maximum width. This needs the button's parameters to be
                // RelativeLayout.LayoutParams, otherwise the cast throws.
                if (downLoadView != null) {
                    ViewGroup.LayoutParams params = downLoadView.getLayoutParams();
                    ((RelativeLayout.LayoutParams) params).leftMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 5.1f) * (bannerAdView.getWidth() - minAcceptableWidth) / (maxAcceptableWidth - minAcceptableWidth)
                            + DeviceInfo.dpToPx(bannerAdView.getContext(), 7.3f);
                    ((RelativeLayout.LayoutParams) params).rightMargin = DeviceInfo.dpToPx(bannerAdView.getContext(), 10.9f);
                    downLoadView.setLayoutParams(params);
                }
                ViewGroup.LayoutParams params = bannerAdView.getLayoutParams();
                // Widths already inside [min, max] keep their current layout width; only values
                // outside the range are pinned to the nearer bound.
                if (bannerAdView.getWidth() > maxAcceptableWidth) {
                    params.width = maxAcceptableWidth;
                } else {
                    if (bannerAdView.getWidth() < minAcceptableWidth) {
                        params.width = minAcceptableWidth;
                    }
                }
                bannerAdView.setLayoutParams(params);
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
     * 广告关闭回调
     */
    public final void notifyDismiss() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 147));
        // Nulling the listener after the call means a dismiss is delivered at most once per
        // listener.
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * The listener is kept, so every accepted click reaches it.
     */
    public final void notifyClick() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 251));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    public final void notifyRenderFail(int reasonCode, String reasonMessage) {
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 145) + reasonCode + ByteStringDecoder.decode(new byte[]{}, 243) + reasonMessage);
        // Like notifyDismiss, it drops the listener after one delivery, so a later show will not
        // report render success to it.
        if (interactionListener != null) {
            interactionListener.onRenderFail(reasonCode, reasonMessage);
            interactionListener = null;
        }
    }

    public void renderBanner(BaseAdInfo info) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 187));
        // This only works as a refresh of an ad already shown: it needs a container and a current
        // bannerView from an earlier load.
        if (container == null || info == null || bannerView == null) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 17) + (container == null) + StringDecoder2.decode(new byte[]{}, 170) + (info == null) + StringDecoder2.decode(new byte[]{}, 222) + (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // slideIn is set so that, when the new view reports shown,
                    // addBannerToContainer slides it in and animateSlideIn retires the current
                    // view.
                    slideIn = true;
                    BannerAdView newBannerView = new BannerAdView(appContext);
                    newBannerView.setViewListener(BannerAdController2.this);
                    newBannerView.bind(activity, info);
                    // adInfo is replaced only after bind returns, so a failed bind leaves the
                    // previous ad's info in place for onLoadFailed.
                    adInfo = info;
                } catch (Exception e) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 145), ByteStringDecoder.decode(new byte[]{}, 223), e);
                    onLoadFailed();
                }
            }
        });

    }
}

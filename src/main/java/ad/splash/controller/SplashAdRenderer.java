/*
 * Renders a splash ad into a host container and runs it from show to dismissal. show checks the ad
 * info and its local image path, then on the main thread inflates the template picked for the host
 * activity, binds ad fields and click handlers, starts the countdown and a bounce animation, fades
 * the container in and reports the view. Content-area clicks pass renderReporter's enabled check,
 * get reported, notify the listener and dismiss; the skip view reports a close and dismisses.
 * fadeIn schedules timeoutRunnable and fadeOut cancels it, so the timeout dismisses only when no
 * click or skip came first.
 */
package ad.splash.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.animation.BounceAnimator;
import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.ad.core.AdCache;
import adsdk.platform.internal.core.impl.common.ClickHelper;
import adsdk.core.internal.shared.module.click.AdManager;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.ResourceUtil;
import app.ad.util.ThreadUtil;
import app.ad.util.TimeConstants;
import app.ad.util.ViewActivityUtil;
import app.ad.util.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.ads.base.BaseAdTask;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

/**
 * 开屏广告渲染器
 * 负责开屏广告的视图渲染和生命周期管理
 */
public class SplashAdRenderer {

    // ==================== 常量 ====================
    public static final int FADE_DURATION = TimeConstants.secondMillis / 4;
    /**
     * Delay after fadeIn before timeoutRunnable dismisses the ad, five times
     * TimeConstants.secondMillis, while FADE_DURATION is a quarter of it, so each fade is a small
     * part of the display window.
     */
    public static final int TIMEOUT_DELAY = TimeConstants.secondMillis * 5;

    // ==================== 成员变量 ====================
    public AdManager<BaseAdInfo> renderReporter;
    /**
     * Null until the main-thread block in show inflates it; trackEvent reads its view event info
     * for CLICK events.
     */
    public EventRecordRelativeLayout adLayout;
    /**
     * Stored only after both checks in show pass; fadeIn, fadeOut, release and openWebView all
     * work on it.
     */
    public ViewGroup container;
    public SplashAd.SplashAdListener listener;
    public SplashAdTemplateType templateType;
    public BaseAdInfo adInfo;
    /**
     * Set once validation passes and sent to AnalyticsReporter by both onAdShown and handleError.
     */
    public long startTime;
    /**
     * Created lazily by startBounce and reused on later calls.
     */
    public BounceAnimator visibilityTracker;

    /**
     * Value shown on the skip view; each countdown tick displays it and then decrements it, so the
     * first tick shows "5" and leaves 4, the next shows "4" and leaves 3.
     */
    public int countDown = 5;
    /**
     * Runs the countdown ticks started in show and is reset when the fade-out animation ends.
     */
    public ClickHelper clickHelper = new ClickHelper();

    /**
     * Reports VIEW, CLICK and CLOSE events through trackEvent and is also handed to
     * renderReporter.
     */
    public MonitorTracker<BaseAdInfo> eventReporter;

    // ==================== 构造器 ====================
    public SplashAdRenderer() {
        // 初始化事件上报器
        Context context = AppState.getAppContext();
        // eventReporter must exist before the next line because renderReporter is constructed with
        // it.
        eventReporter = new MonitorTracker<>(context, StringDecoder2.decode(new byte[]{}, 92));
        renderReporter = new AdManager<>(context, eventReporter);
    }

    // ==================== 公共方法 ====================

    /**
     * 将广告内容渲染到指定容器并显示
     *
     * <p>渲染流程：
     * <ol>
     *   <li>校验参数（adInfo、container）</li>
     *   <li>校验图片本地路径</li>
     *   <li>根据宿主 Activity 类型选择模板布局</li>
     *   <li>绑定各可点击区域的点击事件</li>
     *   <li>渐显动画 + 上报展示事件</li>
     * </ol>
     *
     * @param adInfo    广告信息
     * @param container 容器
     * @param listener  广告监听器
     */
    public void show(BaseAdInfo adInfo, ViewGroup container, SplashAd.SplashAdListener listener) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 73));
        // The listener is stored before validation so handleError can call onAdLoadFailed even
        // when the input is rejected.
        this.listener = listener;

        // 1. 参数校验
        if (adInfo == null || container == null) {
            // The log records which of the two arguments was null; both cases fail the same way
            // with ERROR_3001.
            Logger.error(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 145) + (adInfo == null) + StringDecoder2.decode(new byte[]{}, 143) + (container == null));
            handleError(MimoAdError.ERROR_3001);
            return;
        }

        // The image must already be stored locally; a null or empty path fails with ERROR_3000
        // before any view work, and before this.adInfo and container are replaced.
        String adPicPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(adPicPath)) {
            handleError(MimoAdError.ERROR_3000);
            return;
        }

        this.startTime = System.currentTimeMillis();

        // 2. 选择模板布局
        Activity activity = ViewActivityUtil.getHostActivity(container);
        // The template type comes from the activity hosting the container, and its layout id
        // drives the inflation below.
        this.templateType = SplashAdTemplateType.typeOf(activity);
        this.container = container;
        this.adInfo = adInfo;
        // Records the activity currently on top of the stack on the ad info.
        adInfo.setLaunchActivity(ActivityStack.getInstance().getTopActivity());

        // 3. 主线程渲染视图
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while inflating or binding goes to handleError with ERROR_3001 and
                // then to onAdRenderFailed, so the listener gets both callbacks.
                try {
                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflateSimple(
                            SplashAdRenderer.this.container.getContext(), templateType.getLayoutId());
                    SplashAdRenderer.this.container.addView(adLayout);

                    // --- 绑定视图引用 ---
                    ImageView imgView = (ImageView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{70, 72, 48, 81, 102, 121, 66, 84, 73, 48, 56, 117, 88, 84, 86, 113, 67, 71, 107, 75, 89, 81, 90, 48, 71, 50, 52, 65, 90, 65, 61, 61, 10}, 121)), ClickAreaType.TYPE_PICTURE);
                    TextView tagView = (TextView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 250)), ClickAreaType.TYPE_ADMARK);
                    TextView tvName = (TextView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 59)), ClickAreaType.TYPE_BRAND);
                    TextView tvDesc = (TextView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 229)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup blankArea = (ViewGroup) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 47)), ClickAreaType.TYPE_OTHER);
                    TextView bottomBtn = (TextView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 144)), ClickAreaType.TYPE_BUTTON);
                    // The five-elements view is found without a click area type and gets its own
                    // item listener instead of the shared click handler.
                    MimoTemplateFiveElementsView fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(adLayout, ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 176)));
                    SplashSkipCountDownView skipView = (SplashSkipCountDownView) ViewUtils.findViewWithTag(adLayout, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 24)), ClickAreaType.TYPE_COUNTDOWN);

                    // --- 绑定数据 ---
                    if (imgView != null) {
                        // Glide loads the image from the local path checked earlier.
                        Glide.with(SplashAdRenderer.this.container.getContext()).load(adPicPath).into(imgView);
                    }
                    if (tagView != null) {
                        tagView.setText(SplashAdRenderer.this.adInfo.getAdMarkSpannable());
                    }
                    if (tvName != null) {
                        tvName.setText(SplashAdRenderer.this.adInfo.getTemplateAppName());
                    }
                    if (tvDesc != null) {
                        tvDesc.setText(SplashAdRenderer.this.adInfo.getSummary());
                    }
                    if (bottomBtn != null) {
                        bottomBtn.setText(SplashAdRenderer.this.adInfo.getButtonName());
                        // The bounce animation starts only when the template has a bottom button.
                        startBounce(bottomBtn);
                    }
                    if (skipView != null) {
                        // Shows the starting count before the first countdown tick.
                        skipView.setCountDown(String.valueOf(countDown));
                    }

                    // --- 五要素 ---
                    if (fiveElementsView != null) {
                        fiveElementsView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 73)));
                        fiveElementsView.a(
                                null,
                                SplashAdRenderer.this.adInfo.getAppDeveloper(),
                                SplashAdRenderer.this.adInfo.getAppVersion(),
                                SplashAdRenderer.this.adInfo.getAppPrivacy(),
                                SplashAdRenderer.this.adInfo.getAppPermission(),
                                true, true);
                        // Hidden with GONE when the ad does not use app elements, so it takes no
                        // layout space.
                        fiveElementsView.setVisibility(SplashAdRenderer.this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both overridden callbacks pass their string to openWebView, which
                        // ignores empty values.
                        fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String str) { openWebView(str); }
                            @Override
                            public void b(View view, String str) { openWebView(str); }
                        });
                    }

                    // --- 各可点击区域均触发同一处理 ---
                    bindClick(imgView, createClickListener());
                    bindClick(tagView, createClickListener());
                    bindClick(tvName, createClickListener());
                    bindClick(tvDesc, createClickListener());
                    bindClick(blankArea, createClickListener());
                    bindClick(bottomBtn, createClickListener());

                    // --- 跳过按钮：点击关闭广告 ---
                    bindClick(skipView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            dismiss();
                        }
                    });

                    // --- 倒计时 ---
                    clickHelper.startCountDown(1000L, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            // Clamps the count so the display never goes below "0"; once it
                            // reaches zero, each later tick shows "0" again.
                            if (countDown <= 0) countDown = 0;
                            if (skipView != null) skipView.setCountDown(String.valueOf(countDown));
                            countDown--;
                        }
                    });

                    // --- 显示 + 上报 ---
                    fadeIn(SplashAdRenderer.this.container);
                    // VIEW goes through track2, because only CLICK carries the layout's view event
                    // info.
                    trackEvent(AdEvent.VIEW);
                    onAdShown();

                } catch (Exception e) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 155), e);
                    handleError(MimoAdError.ERROR_3001);
                    if (SplashAdRenderer.this.listener != null) {
                        SplashAdRenderer.this.listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Tears down at once, without the fade: frees renderReporter's receivers, removes the
        // views and cancels the pending timeout, and does not call the listener.
        if (renderReporter != null) {
            renderReporter.releaseReceivers();
        }
        if (container != null) {
            container.removeAllViews();
        }
        cancelTimeout();
    }

    // ==================== 私有方法 ====================

    /**
     * 创建广告区域的点击监听
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area comes from the clicked view; when renderReporter reports it as disabled
                // for this ad, the click does nothing, with no report and no dismiss.
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(v);

                if (!renderReporter.isClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                Logger.debug(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 128));
                // Order is fixed: the CLICK event with view info is reported first, then
                // renderReporter handles the click, then the listener is told and the ad
                // dismissed.
                trackEvent(AdEvent.CLICK);
                // 上报点击事件
                renderReporter.handleClick(adInfo, clickAreaType);
                // 通知外部回调
                handleAdClick();
            }
        };
    }

    /**
     * 处理广告点击：通知外部回调并关闭广告
     */
    public final void handleAdClick() {
        // The listener gets onAdClick before dismiss, so onAdClick always comes before
        // onAdDismissed.
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 5));
        // 通知外部回调
        if (listener != null) {
            listener.onAdClick();
        }

        dismiss();
    }

    /**
     * 上报广告事件，点击事件附带视图事件信息
     */
    public final void trackEvent(AdEvent event) {
        Logger.debugAll(StringDecoder2.decode(new byte[]{}, 135), new Object[]{});
        // CLICK reads adLayout's event info; click listeners are attached only after adLayout is
        // inflated, so it is set by then.
        if (event == AdEvent.CLICK) {
            eventReporter.dispatchEvent(event, adInfo, adLayout.getViewEventInfo());
        } else {
            eventReporter.track2(event, adInfo);
        }
    }

    /**
     * 关闭广告
     */
    public final void dismiss() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 211));
        // fadeOut cancels the timeout first, so a click or skip dismissal stops timeoutRunnable
        // from calling dismiss again; onAdDismissed fires immediately, before the fade finishes
        // and the views are removed.
        fadeOut();

        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * 广告展示成功处理
     */
    public final void onAdShown() {
        // Sends the show report with the startTime set in show, then calls onAdShow; adInfo is
        // always set here because show assigns it before the render block runs.
        Logger.debug(StringDecoder2.decode(new byte[]{}, 143), ByteStringDecoder.decode(new byte[]{}, 203));
        // 上报
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo,
                StringDecoder2.decode(new byte[]{}, 171),
                ByteStringDecoder.decode(new byte[]{}, 235),
                startTime,
                "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * 错误处理
     */
    public final void handleError(MimoAdError error) {
        // The message joins the error code and text and is used only for the log line.
        String msg = StringDecoder2.decode(new byte[]{}, 55) + error.ERROR_CODE + StringDecoder2.decode(new byte[]{}, 49) + error.ERROR_MSG;
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 96), msg);
        // 上报
        if (adInfo != null) {
            // The report is skipped when adInfo is null, for example when the first show call
            // received a null ad.
            AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 50), startTime, ByteStringDecoder.decode(new byte[]{}, 3));
        }

        if (listener != null) {
            // The listener receives the same code and message, including for render failures
            // caught inside show.
            listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * 渐显动画
     * <p>同时启动超时检测</p>
     *
     * @param view 要显示的广告视图
     */
    public final void fadeIn(View view) {
        // The timeout is scheduled before the container is shown, so it counts from the start of
        // the fade-in.
        Logger.debug(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 117));

        // 启动超时检测
        scheduleTimeout();

        // Made visible explicitly because fadeOut leaves the container GONE; the alpha then runs
        // from 0 to 1 over FADE_DURATION on the given view.
        container.setVisibility(View.VISIBLE);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(FADE_DURATION);
        view.startAnimation(alpha);
    }

    /**
     * 渐隐动画
     * <p>在移除广告前调用</p>
     */
    public final void fadeOut() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 100));

        // 取消超时检测
        cancelTimeout();

        // Fades the container from 1 to 0; only when the animation ends are its views removed, the
        // container hidden and clickHelper reset.
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(FADE_DURATION);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                clickHelper.reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        container.startAnimation(alpha);
    }
    // ==================== 内部类 ====================

    public Runnable timeoutRunnable = new BaseAdTask(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 60)) {
        @Override
        public void execute() throws Exception {
            dismiss();
        }
    };

    // ==================== 工具方法 ====================

    /**
     * 绑定点击事件
     */
    public final void bindClick(View view, View.OnClickListener listener) {
        // Null views are skipped, so templates without a given area need no special case.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 启动弹跳动画
     */
    public final void startBounce(View view) {
        if (view != null) {
            // A running animation is cancelled before replaying, so repeated calls restart it
            // instead of stacking runs.
            if (visibilityTracker != null && visibilityTracker.isRunning()) {
                visibilityTracker.cancel();
            }
            if (visibilityTracker == null) {
                visibilityTracker = new BounceAnimator(false);
            }
            visibilityTracker.play(view);
            visibilityTracker.start();
        }
    }

    /**
     * 安排超时检测
     */
    public final void scheduleTimeout() {
        // Posted on the app's main handler, so the timeout's dismiss runs on the main thread.
        AppState.getMainHandler().postDelayed(timeoutRunnable, TIMEOUT_DELAY);
    }

    /**
     * 取消超时检测
     */
    public final void cancelTimeout() {
        AppState.getMainHandler().removeCallbacks(timeoutRunnable);
    }

    // ===== 五要素 / 隐私 / 权限 WebView跳转 =====

    public final void openWebView(String targetUrl) {
        try {
            // Returns without action when the URL is empty or no container is set; the whole
            // method is wrapped so any failure is only logged.
            if (TextUtils.isEmpty(targetUrl) || container == null) return;
            Activity activity = ViewActivityUtil.getHostActivity(container);
            // The host activity must exist and still be alive to start the web activity from it.
            if (activity == null || ViewActivityUtil.isActivityGone(activity)) return;
            // The ad is cached under its id, and the same id goes into the intent below.
            AdCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The intent is launched with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 208), adInfo.getId());
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 110), targetUrl);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 248));
            activity.startActivity(intent);
            Logger.info(StringDecoder2.decode(new byte[]{-103, -23, -123, -28, -105, -1, -66, -38, -113, -58, -123, -22, -124, -16, -126, -19, -127, -19, -120, -6}, 202), ByteStringDecoder.decode(new byte[]{}, 58));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 16), e);
        }
    }

}

/*
 * Shows an HTML-template ad inside a caller-supplied ViewGroup and passes its lifecycle on to a
 * listener. render stores the ad, container and listener in fields, then on the main thread builds
 * a WebTemplateView, loads the ad's H5 template into it and reports the show through onShown. The
 * ActionCallback returned by createActionCallback turns template events into close, click and
 * landing-page actions, all reading those stored fields. Events go to the MonitorTracker, which is
 * also handed to the AdManager, and destroy releases the manager's receivers and empties the
 * container.
 */
package app.ad.template.render;

import app.ad.template.web.WebTemplateView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import app.ad.util.ViewActivityUtil;
import app.ad.tracking.MonitorTracker;
import app.analytics3.AnalyticsReporter;
import app.sdk.bridge.SdkManager;
import app.ad.core.AdCache;
import adsdk.core.internal.shared.module.click.AdManager;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

public class VersionInfo {
    public AdManager<BaseAdInfo> renderer;
    public MonitorTracker<BaseAdInfo> presenter;

    public BaseAdInfo adInfo;
    public ViewGroup container;
    /**
     * The template view currently on screen; each render replaces it and a close sets it to null,
     * which trackAdEvent checks before reading view event info.
     */
    public WebTemplateView eventTracker;

    /**
     * Set when render is called and passed to every analytics report, so timings count from the
     * render request, not from when the view appeared.
     */
    public long startTime;

    // 回调
    public TemplateAd.TemplateAdInteractionListener interactionListener;

    public VersionInfo() {
        Context context = AppState.getAppContext();
        // The tracker must exist first because the manager takes it as a constructor argument, so
        // both share one instance.
        this.presenter = new MonitorTracker<>(context, StringDecoder2.decode(new byte[]{}, 167));
        this.renderer = new AdManager<>(context, presenter);

    }

    public void render(BaseAdInfo adInfo, ViewGroup container, TemplateAd.TemplateAdInteractionListener interactionListener) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 187), ByteStringDecoder.decode(new byte[]{}, 254));
        // Fields are assigned before posting to the main thread, so a second render call made
        // before the first Runnable runs overwrites what the first one's callbacks will read.
        startTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        this.interactionListener = interactionListener;
        //开始渲染
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing first means a repeated render replaces rather than stacks template
                    // views; the view is created before the checks, so a failed render still
                    // leaves eventTracker set to an unattached view.
                    VersionInfo.this.container.removeAllViews();
                    eventTracker = new WebTemplateView(AppState.getAppContext());
                    // A missing ad and an empty template both report error 3008 through
                    // notifyRenderError, which also logs and, when an ad is set, sends analytics.
                    if (adInfo == null) {
                        Logger.error(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 52));
                        notifyRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    adInfo.setLaunchActivity(SdkManager.instance().getCurrentActivity());
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        Logger.error(ByteStringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 78));
                        notifyRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    eventTracker.setTemplateUIControllerAdListener(createActionCallback());
                    eventTracker.loadContent(adInfo.getH5Template());
                    // The view is added only after the template is handed to it, and onShown runs
                    // straight after, without waiting for the page to finish loading.
                    VersionInfo.this.container.addView(eventTracker);
                    onShown();
                } catch (Exception e) {
                    // Exceptions bypass notifyRenderError, so they reach the listener as 3001
                    // without the analytics report that 3008 failures get.
                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 141), e);
                    if (VersionInfo.this.interactionListener != null) {
                        VersionInfo.this.interactionListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public final ActionCallback createActionCallback() {
        return new ActionCallback() {
            @Override
            public void onClose() {
                // View removal and the CLOSE event are posted to the main thread, but
                // onAdDismissed is called at once on the current thread, so the listener can hear
                // of dismissal before the view is gone.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(eventTracker);
                        eventTracker = null;
                        trackAdEvent(AdEvent.CLOSE);
                    }
                });
                if(interactionListener != null){
                    interactionListener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String urlType) {
                ClickAreaType areaType = ClickAreaType.typeOf(urlType);
                // When the manager reports clicks disabled for this area, nothing is tracked and
                // the listener is not told.
                if (!renderer.isClickEnabled(adInfo, areaType)) {
                    return;
                }
                renderer.handleClick(adInfo, areaType);
                // CLICK takes trackAdEvent's dispatchEvent path, which adds the template view's
                // event info.
                trackAdEvent(AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onPrivacyClick() {
                // Privacy and permission clicks both open the SDK web page; an empty URL makes
                // launchWebView return silently.
                launchWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermissionClick() {
                launchWebView(adInfo.getAppPermission());
            }
        };
    }

    public final void notifyRenderError(MimoAdError error) {
        String errorMessage = StringDecoder2.decode(new byte[]{}, 210) + error.ERROR_CODE
                + ByteStringDecoder.decode(new byte[]{}, 166) + error.ERROR_MSG;
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 187), errorMessage);
        // The listener is told of the error even when no ad is set, but analytics needs an ad
        // because it reports its up id.
        if (adInfo != null) {
            AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 167),
                ByteStringDecoder.decode(new byte[]{}, 187), startTime,
                StringDecoder2.decode(new byte[]{}, 106));
        }
        if (this.interactionListener != null) {
            this.interactionListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    public final void onShown() {
        // Reached only after the view is added, so adInfo is already known to be non-null here.
        Logger.error(ByteStringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 89));
        trackAdEvent(AdEvent.VIEW);
        AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, ByteStringDecoder.decode(new byte[]{}, 158),
                StringDecoder2.decode(new byte[]{}, 17), startTime, "");
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
    }


    /**
     * 打开落地页
     */
    public final void launchWebView(String url) {
        try {
            // Each guard returns without notice, so an empty URL, a missing container or host
            // activity, or an activity reported gone simply skips the page.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (container == null) {
                return;
            }
            Activity activity = ViewActivityUtil.getHostActivity(container);
            if (activity == null) {
                return;
            }
            if (ViewActivityUtil.isActivityGone(activity)) {
                return;
            }
            // The ad is cached under its id and the same id goes into the intent, so the web page
            // can fetch the ad by id.
            AdCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 114), adInfo.getId());
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 112), url);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 188), ByteStringDecoder.decode(new byte[]{}, 38));
            activity.startActivity(intent);
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 159));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 250), e);
        }
    }

    public final void trackAdEvent(AdEvent event) {
        if (presenter == null)
            return;
        // Only CLICK passes view event info, and passes null once a close has cleared the view;
        // other events go through track2 with just the ad.
        if (event == AdEvent.CLICK) {
            presenter.dispatchEvent(event, adInfo, eventTracker == null ? null : eventTracker.getViewEventInfo());
        } else {
            presenter.track2(event, adInfo);
        }
    }

    /**
     * 释放点击处理并清空容器中的视图
     */
    public void destroy() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 22));
        // The null checks let destroy run even if render was never called; the listener and stored
        // fields are left as they are.
        if (this.renderer != null) {
            this.renderer.releaseReceivers();
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    /**
     * h5模板的4个事件回调
     */
    public interface ActionCallback {
        void onClose();

        void onClick(String event);

        void onPrivacyClick();

        void onPermissionClick();
    }
}

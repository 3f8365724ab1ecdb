/*
 * Holds one ad's data and ties a view to click and exposure reporting. The constructor builds an
 * event reporter and click handler from the app context, plus a Handler on the main looper. bind
 * stores the view and listener, attaches the click listener through bindClick, then posts an
 * ExposureChecker to the main handler; when it reports the ad shown, a VIEW event is tracked and
 * forwarded. setAdInfo should come before clicks or exposures, since events are paired with
 * whatever adInfo holds at that moment, possibly null. release unregisters click receivers and
 * removes the pending checker.
 */
package ads.nativead.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import adsdk.core.internal.shared.module.click.AdManager;
import app.ad.popup.ExposureChecker;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.strings.StringDecoder;

public class AdPresenter {
    public BaseAdInfo adInfo;
    public Handler mainHandler;
    public MonitorTracker<BaseAdInfo> eventReporter;
    public AdManager<BaseAdInfo> clickHandler;
    public View adView;
    public NativeAd.NativeAdInteractionListener interactionListener;
    public ExposureChecker viewRunnable;

    public AdPresenter() {
        Context appContext = AppState.getAppContext();
        eventReporter = new MonitorTracker<BaseAdInfo>(appContext, StringDecoder.decode(new byte[]{}, 186));
        clickHandler = new AdManager<>(appContext, eventReporter);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels the pending exposure check so it no longer runs against a discarded view;
     * mainHandler is always set by the constructor, so only viewRunnable needs a null test.
     */
    public void release() {
        if (clickHandler != null) {
            clickHandler.releaseReceivers();
        }
        if (viewRunnable != null) {
            mainHandler.removeCallbacks(viewRunnable);
        }
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Every click and impression passes through here, so each event is reported with the adInfo
     * field as it stands when the event fires.
     */
    public final void trackEvent(AdEvent event) {
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 117), new Object[0]);
        eventReporter.track2(event, adInfo);
    }

    public final void bindClick() {
        if (adView == null) return;
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AdEvent.CLICK);
                // The click handler also reads adInfo at click time, so a later setAdInfo changes
                // which ad a click is handled for.
                clickHandler.handleClick(adInfo, null);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    public void bind(View bindView, NativeAd.NativeAdInteractionListener interactionListener) {
        adView = bindView;
        this.interactionListener = interactionListener;
        bindClick();
        // Removing the previous checker before replacing it keeps a rebind from leaving checkers
        // posted for both the old and new views.
        if (viewRunnable != null) {
            mainHandler.removeCallbacks(viewRunnable);
        }
        viewRunnable = new ExposureChecker(mainHandler, adView, new ExposureChecker.ExposureListener() {
            @Override
            public void onAdShow() {
                // The top activity is recorded on the ad only when one is set, but the impression
                // is reported either way.
                if (adInfo != null)
                    adInfo.setLaunchActivity(ActivityStack.getInstance().getTopActivity());
                reportImpression();
            }
        });
        mainHandler.post(viewRunnable);
    }

    public final void reportImpression() {
        trackEvent(AdEvent.VIEW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }
}

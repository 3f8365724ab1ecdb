/*
 * Requests native ads and turns the first result into NativeAdData for the caller's load listener.
 * loadAd wraps the request string and a callback in a PayloadRecord and hands it to
 * AdClickHandler; both callback paths move to the main thread before handleAdList or notifyFailure
 * run, so listener calls happen there. On success the first ad goes into the shared AdPresenter,
 * which bindView later attaches to a view and destroy releases. The listener field is overwritten
 * on each loadAd, so results from any request go to the most recently given listener.
 */
package ads.nativead.loader;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdLoadCallback;
import app.launch.click.AdClickHandler;
import app.json.PayloadRecord;
import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import app.ads.error.AdError;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {
    public NativeAd.NativeAdLoadListener loadListener;
    /**
     * One presenter lives as long as the loader, so each successful load replaces its ad info
     * instead of creating a new presenter.
     */
    public AdPresenter presenter = new AdPresenter();

    public void loadAd(String adDataList, NativeAd.NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;

        PayloadRecord record = new PayloadRecord();
        record.version = 1;
        record.name = adDataList;
        record.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> adList) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAdList(adList);
                    }
                });
            }

            @Override
            public void onError(final AdError error) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(error);
                    }
                });
            }
        };
        AdClickHandler.getInstance().handle(record);
    }

    public void destroy() {
        if (presenter != null) {
            presenter.release();
        }
    }

    public void bindView(View bindView, NativeAd.NativeAdInteractionListener interactionListener) {
        presenter.bind(bindView, interactionListener);
    }

    public final void handleAdList(List<BaseAdInfo> adInfoList) {
        // A null or empty list and a null first element are all reported the same way, as
        // ERROR_2001.
        if (adInfoList == null || adInfoList.size() == 0) {
            notifyFailure(new AdError(MimoAdError.ERROR_2001));
            return;
        }

        // Only the first ad is used; any further entries are ignored.
        BaseAdInfo adInfo = adInfoList.get(0);
        if (adInfo == null) {
            notifyFailure(new AdError(MimoAdError.ERROR_2001));
            return;
        }

        // Weights are reported before the success callback, so the listener receives them first.
        reportDspWeight(adInfo);

        // The presenter gets the ad before the listener is told, so a bindView called from inside
        // onAdLoadSuccess tracks this ad.
        presenter.setAdInfo(adInfo);
        NativeAdDataWrapper adData = new NativeAdDataWrapper();
        adData.setAdInfo(adInfo);
        if (loadListener != null) {
            loadListener.onAdLoadSuccess(adData);
        }
    }

    // Hands the DSP weights to the listener through a reflected method when the listener's class matches
    public final void reportDspWeight(BaseAdInfo adInfo) {
        // With no weights it only logs and returns, and the load still succeeds.
        if (adInfo.getDspWeight() == null) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 216),
                    ByteStringDecoder.decode(new byte[]{}, 184));
            return;
        }
        // Any failure here, including a null loadListener, a missing class or a missing method, is
        // caught and logged, so the success callback still runs afterwards.
        try {
            if (loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 27))) {
                Class<?> aClass = Class.forName(StringDecoder.decode(new byte[]{}, 137));
                Method method = aClass.getMethod(StringDecoder.decode(new byte[]{}, 55), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 77),
                    StringDecoder.decode(new byte[]{}, 235), e);
        }
    }

    /**
     * Failures are dropped silently when no listener is set.
     */
    public final void notifyFailure(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }
}

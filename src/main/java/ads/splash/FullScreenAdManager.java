/*
 * Loads full-screen interstitials through the mediation SDK and keeps each loaded ad in loadedAds
 * under its request id until it is shown, closed or destroyed. loadAd builds a size and
 * orientation config from the current screen orientation and stores the ad when the SDK reports it
 * loaded, then notifies the request. showAd only works after that load has completed for the same
 * request id: it looks up the stored ad, attaches an interaction listener and shows it after a
 * delay on the main thread. Close and render-failure callbacks, destroyAd and removeAd each
 * destroy the ad; only some of them also take it out of the map.
 */
package ads.splash;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.container.OverlayManager;
import app.ad.report.DailyStatReporter;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.sdk.bridge.SdkManager;
import app.banner.BannerConfig;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class FullScreenAdManager {

    /**
     * Shared by every request this manager shows. showAd clears it, onAdShown sets it, and
     * onAdClosed reads it to decide whether to forward onClose.
     */
    public boolean adShown;

    // requestId -> ad
    public SparseArray<MMFullScreenInterstitialAd> loadedAds = new SparseArray<>();

    // Permission checks are not performed; every permission is reported as granted.
    public boolean hasPermissions( String... permission) {
        return true;
    }

    /**
     * Unlike removeAd, this leaves the entry in loadedAds after destroying the ad. It records the
     * view key even when no ad was ever loaded for the request.
     */
    public void destroyAd(final AdRequest request) {
        if (request != null) {
            request.release();
            MMFullScreenInterstitialAd ad = loadedAds.get(request.getId());

            if (ad != null) {
                ad.onDestroy();
            }

            OverlayManager.getInstance3().recordView(request.getViewKey());
        }
    }

    /**
     * The entry is removed before the ad is destroyed. Any exception is swallowed, including the
     * one thrown when no ad is stored for the id and onDestroy is called on null.
     */
    public void removeAd(final AdRequest request) {
        try {
            int requestId = request.getId();
            MMFullScreenInterstitialAd ad = loadedAds.get(requestId);
            loadedAds.remove(requestId);
            ad.onDestroy();
        } catch (Exception ex) {

        }
    }

    public void loadAd(final AdRequest request) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 36) + request.getId());

        final Activity activity = SdkManager.instance().getActivity();
        // With no current activity the request gets an error report and no load is started.
        if (activity == null) {
            LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 78));
            request.reportError(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 153), "", "");
            return;
        }

        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.setInsertActivity(activity);
        // A value of 0 selects horizontal video with a 1920x1080 image and view size. Any other
        // value selects vertical video with 1080x1920.
        if (BannerConfig.getCoreInstance().getScreenOrientation() == 0) {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mMAdConfig.imageHeight = 1080;
            mMAdConfig.imageWidth = 1920;
            mMAdConfig.viewWidth = 1920;
            mMAdConfig.viewHeight = 1080;
        } else {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mMAdConfig.imageHeight = 1920;
            mMAdConfig.imageWidth = 1080;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
        }

        // Each call creates its own SDK loader for the request's placement id. The result arrives
        // later through the listener below.
        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(SdkManager.instance().getApplication(), request.getPlacementId());
        mmAdFullScreenInterstitial.onCreate();
        mmAdFullScreenInterstitial.load(mMAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
                // A load failure is only reported on the request and nothing is stored, so a later
                // showAd for this id takes the missing-ad branch.
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 130) + mMAdError.errorCode + StringDecoder2.decode(new byte[]{}, 61) + mMAdError.toString() + ByteStringDecoder.decode(new byte[]{}, 107) + mMAdError.errorMessage);
                request.reportError(ByteStringDecoder.decode(new byte[]{}, 194), "", "" + mMAdError.errorCode, ByteStringDecoder.decode(new byte[]{}, 115) + mMAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 57) + mMAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd ad) {
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 176) + request.getId());
                // Storing the ad before notifying is what lets showAd find it once the request
                // reacts to being ready.
                loadedAds.put(request.getId(), ad);
                request.onLoaded();
                request.notifyReady();
            }
        });
    }

    public void showAd(final AdRequest request, final ActivityHost host) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 232) + request.getId());

        final MMFullScreenInterstitialAd ad = loadedAds.get(request.getId());

        // This check runs before the lookup result is used, so a missing activity is reported even
        // when an ad is loaded, and that ad stays in loadedAds.
        if (host.getActivity() == null) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 169));
            request.reportError(ByteStringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 71), "", "");
            return;
        }

        if (ad != null && host.getActivity() != null) {
            // Cleared here so the close callback forwards onClose only if this display actually
            // reached onAdShown.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 78));
                    request.onClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 236));
                    // On every close the request is released and the ad is removed and destroyed.
                    // Only the onClose event depends on whether the ad was shown.
                    if(adShown) {
                        request.onClose();
                    }
                    request.release();
                    loadedAds.remove(request.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errCode, String msg) {
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 126), ByteStringDecoder.decode(new byte[]{}, 156) + errCode + StringDecoder2.decode(new byte[]{}, 149)+ msg);
                    // A render failure reports the SDK error code and message, then drops and
                    // destroys the ad, but it does not release the request.
                    request.reportError(StringDecoder2.decode(new byte[]{}, 138), "", "" + errCode, msg);
                    loadedAds.remove(request.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 151) + request.getId());
                    // Set before reporting so that the later close is forwarded to the request.
                    adShown = true;
                    request.onShow();
                    DailyStatReporter.reportAdInfo(request);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // Video completion and skipping are only logged and do not change the request.
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 17));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 33));
                }
            });
            // The show is deferred by 500 ms on the main thread. The host's activity is read again
            // when the runnable runs, not at this point.
            MainThread.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(host.getActivity());
                }
            }, 500L);
        } else {
            // Reached when no ad is stored for this request id, for example when the load never
            // completed or the ad was already closed, removed or failed to render.
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 188));
            request.reportError(ByteStringDecoder.decode(new byte[]{}, 132),
                    StringDecoder2.decode(new byte[]{}, 17), "", "");
        }
    }
}

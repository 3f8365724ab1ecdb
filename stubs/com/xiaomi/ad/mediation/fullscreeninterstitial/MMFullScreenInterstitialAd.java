// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd:
// showAd reports shown to the interaction listener.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);
        void onAdClosed(MMFullScreenInterstitialAd ad);
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
        void onAdShown(MMFullScreenInterstitialAd ad);
        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    public final String tagId;
    private FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(String tagId) {
        this.tagId = tagId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        listener = null;
    }
}

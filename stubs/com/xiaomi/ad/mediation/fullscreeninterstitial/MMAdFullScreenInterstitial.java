// Stand-in for the Xiaomi mediation SDK's full-screen interstitial loader
// com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial: a load is answered with one ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final String tagId;

    public MMAdFullScreenInterstitial(Application application, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {}

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId));
    }
}

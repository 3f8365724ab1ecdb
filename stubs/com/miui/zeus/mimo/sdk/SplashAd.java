// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.SplashAd: only its listener, which the app implements.
package com.miui.zeus.mimo.sdk;

public class SplashAd {
    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdRenderFailed();

        void onAdClick();

        void onAdDismissed();

        void onAdShow();
    }
}

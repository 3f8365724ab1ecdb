// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.InterstitialAd: only its listeners, which the app implements.
package com.miui.zeus.mimo.sdk;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }
}

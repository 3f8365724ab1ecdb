// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.NativeAd: only its listeners, which the app implements.
package com.miui.zeus.mimo.sdk;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData adData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}

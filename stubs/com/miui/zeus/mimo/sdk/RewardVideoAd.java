// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.RewardVideoAd: only its listeners, which the app implements.
package com.miui.zeus.mimo.sdk;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoComplete();

        void onReward();
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.FeedAd: only its listener interfaces, which the app implements.
package com.miui.zeus.mimo.sdk;

public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}

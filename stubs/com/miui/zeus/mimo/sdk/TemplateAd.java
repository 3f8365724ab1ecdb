// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.TemplateAd: only its listener interface, which the app implements.
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }
}

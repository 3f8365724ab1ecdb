// Stand-in for the MiMo ad SDK's interstitial page controller com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController:
// showing reports shown to the interaction listener.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIController {
    public InterstitialAd.InterstitialAdInteractionListener listener;

    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        if (activity == null || adInfo == null) {
            listener.onRenderFail(-3001, "render failed");
        } else {
            listener.onAdShow();
        }
    }

    public void e() {
        listener = null;
    }
}

// Stand-in for the MiMo ad SDK's fused-render interstitial controller
// com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew: takes the cover, showing reports shown.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap cover;

    public void a(Bitmap cover) {
        this.cover = cover;
    }
}

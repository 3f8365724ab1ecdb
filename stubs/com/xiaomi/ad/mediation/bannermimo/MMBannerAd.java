// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.bannermimo.MMBannerAd: show reports shown.
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();
        void onAdDismissed();
        void onAdRenderFail(int code, String message);
        void onAdShow();
    }

    public final String tagId;
    public final MMAdConfig config;

    public MMBannerAd(String tagId, MMAdConfig config) {
        this.tagId = tagId;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        listener.onAdShow();
    }
}

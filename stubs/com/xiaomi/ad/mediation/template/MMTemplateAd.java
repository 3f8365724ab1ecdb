// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.template.MMTemplateAd: showAd reports shown.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdDismissed();
        void onAdRenderFailed();
        void onAdClicked();
        void onError(MMAdError error);
        void onAdLoaded();
    }

    public final String tagId;
    public final MMAdConfig config;

    public MMTemplateAd(String tagId, MMAdConfig config) {
        this.tagId = tagId;
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {}
}

// Stand-in for the Xiaomi mediation SDK's splash loader com.xiaomi.ad.mediation.splashad.MMAdSplash:
// a load shows the splash at once and reports it shown.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdClicked();
        void onAdDismissed();
        void onAdShow();
        void onAdSkip();
        void onError(MMAdError error);
    }

    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        listener.onAdShow();
    }
}

// Stand-in for the Xiaomi mediation SDK's banner loader com.xiaomi.ad.mediation.bannermimo.MMAdBanner:
// a load is answered with one banner ad built from the request.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);
        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final Activity activity;
    private final String tagId;

    public MMAdBanner(Activity activity, String tagId) {
        this.activity = activity;
        this.tagId = tagId;
    }

    public void onCreate() {}

    public void load(MMAdConfig config, BannerAdListener listener) {
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(tagId, config)));
    }
}

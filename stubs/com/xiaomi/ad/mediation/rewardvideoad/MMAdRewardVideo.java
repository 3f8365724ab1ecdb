// Stand-in for the Xiaomi mediation SDK's reward video loader com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo:
// a load is answered with one ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdRewardVideo(Application application, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(tagId));
    }
}

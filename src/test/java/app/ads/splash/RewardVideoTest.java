package app.ads.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.core.container.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    static class Request extends AdRequest {
        final List<String> seen = new ArrayList<>();

        Request(int id) {
            this.id = id;
        }

        @Override public void onLoaded() { seen.add("loaded"); }
        @Override public void notifyReady() { seen.add("ready"); }
        @Override public void onShow() { seen.add("shown"); }
        @Override public void onReward() { seen.add("rewarded"); }
        @Override public void onClose() { seen.add("closed"); }
        @Override public void reportError(String event, String reason, String code, String message) { seen.add("failed"); }
    }

    @Test
    public void aWatchedVideoGivesTheRewardAndAnUnwatchedOneDoesNot() {
        Robolectric.buildActivity(Activity.class).setup();   // the game screen the video is shown over
        XyxConfigManager rewardVideo = new XyxConfigManager();

        Request watched = new Request(1);
        rewardVideo.loadAd(watched);
        MMRewardVideoAd ad = rewardVideo.ads.get(1);
        rewardVideo.showAd(watched, null);
        ad.getInteractionListener().onAdReward(ad, new MMAdReward());
        ad.getInteractionListener().onAdClosed(ad);
        assertEquals("[loaded, ready, shown, rewarded, closed]", watched.seen.toString());

        Request skipped = new Request(2);
        rewardVideo.loadAd(skipped);
        MMRewardVideoAd ad2 = rewardVideo.ads.get(2);
        rewardVideo.showAd(skipped, null);
        ad2.getInteractionListener().onAdClosed(ad2);
        assertEquals("[loaded, ready, shown, failed, closed]", skipped.seen.toString());
    }
}

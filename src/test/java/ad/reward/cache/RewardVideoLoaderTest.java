package ad.reward.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.ad.request.ReportManager;
import app.cache.DownloadManager2;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    private final List<String> events = new ArrayList<>();

    private RewardVideoLoader loader() {
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
        };
        return loader;
    }

    private RewardVideoLoader loadAd(String template) throws Exception {
        RewardVideoLoader loader = loader();
        loader.processAdList(ReportManager.parseAds(new JSONObject(
                "{\"adInfos\":[{\"id\":81,\"upId\":\"up-r\",\"templateType\":\"" + template + "\"}]}")));
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return loader;
    }

    private RewardVideoAd.RewardVideoInteractionListener listener() {
        return new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdPresent() { }
            public void onAdClick() { }
            public void onAdDismissed() { }
            public void onAdFailed(String message) { }
            public void onVideoComplete() { }
            public void onReward() { }
        };
    }

    /** A loaded reward ad opens the SDK's reward page for its template, with the game's listener kept by ad id. */
    @Test
    public void loadedAdOpensTheRewardPageOfItsTemplate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoLoader fused = loadAd("TEMPLATE_6");
        assertEquals("[request, loaded]", events.toString());

        RewardVideoAd.RewardVideoInteractionListener listener = listener();
        fused.show(activity, listener);
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivityNew.class.getName(), page.getComponent().getClassName());
        assertSame(listener, RewardAdCache.getInstance().getListener(81));

        events.clear();
        loadAd("TEMPLATE_1").show(activity, listener());
        assertEquals(RewardVideoAdActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the last screenshot fails after another came in, the ad loads with the screenshot it has. */
    @Test
    public void lastScreenshotFailingAfterAnotherCameInStillLoads() {
        RewardVideoLoader loader = loader();
        loader.adInfo = new BaseAdInfo();
        loader.imageReady = loader.videoReady = loader.iconReady = true;
        for (String url : new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"}) {
            loader.screenshotStates.put(url, false);
            loader.pendingScreenshots.put(url, false);
        }
        RewardVideoLoader.ResourceCallback callback = loader.new ResourceCallback();
        callback.onSuccess("http://127.0.0.1:1/a.png");
        callback.onFailure("http://127.0.0.1:1/b.png");
        ShadowLooper.idleMainLooper();

        assertEquals("[loaded]", events.toString());
    }

    /** A loader used again waits for its new ad's screenshots, reports the load once, and then stops listening to the downloader. */
    @Test
    public void aReusedLoaderWaitsForScreenshotsAndReportsOnce() throws Exception {
        RewardVideoLoader loader = loadAd("TEMPLATE_1");
        events.clear();
        DownloadManager2 downloader = loader.resourceDownloader;
        int observers = downloader.observers.size();
        String shot = "http://127.0.0.1:1/reused-shot.png";
        downloader.downloadingUrls.add(shot);
        List<BaseAdInfo> ads = ReportManager.parseAds(new JSONObject(
                "{\"adInfos\":[{\"id\":82,\"upId\":\"up-r\",\"templateType\":\"TEMPLATE_6\"}]}"));
        ads.get(0).appScreenshotUrls.add(shot);
        loader.processAdList(ads);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("[request]", events.toString());

        Files.write(Paths.get(downloader.store.resolveFilePath(shot)), new byte[]{1});
        downloader.listener.onSuccess(shot);
        downloader.listener.onSuccess(shot);
        ShadowLooper.idleMainLooper();
        assertEquals("[request, loaded]", events.toString());
        assertEquals(observers, downloader.observers.size());
    }
}

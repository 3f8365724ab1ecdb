package app.ads.banner.mimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    @Test
    public void aRefreshRoundOnAnUnseenBannerIsTriedAgainLater() {
        BannerAdController controller = new BannerAdController();
        controller.adInfo = new BaseAdInfo();   // shown by the plain loader, which has no container yet: not visible
        controller.loopCount = 2;
        controller.delayMillis = 60_000;

        controller.refreshTask.run();

        assertTrue(controller.mainHandler.hasCallbacks(controller.refreshTask));
        controller.destroy();
    }

    @Test
    public void aBannerLoadWithoutAnAdServerReportsTheFailure() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        new BannerAdController().loadBanner("banner-slot", new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                failed.countDown();
            }
        });

        assertTrue(failed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aRefreshRoundsImageObserverLeavesOnceItsImageArrives() throws Exception {
        BannerAdController controller = new BannerAdController();
        controller.adInfo = new BaseAdInfo();
        BaseAdInfo next = new BaseAdInfo();
        next.assetImageUrl = "http://127.0.0.1:9/refresh-round.png";
        int observers = controller.assetImageLoader.observers.size();

        controller.loadPendingAdImage(next);
        Files.write(Paths.get(controller.assetImageLoader.store.resolveFilePath(next.assetImageUrl)), new byte[]{1});
        controller.assetImageLoader.listener.onSuccess(next.assetImageUrl);

        assertEquals(observers, controller.assetImageLoader.observers.size());
        controller.destroy();
    }
}

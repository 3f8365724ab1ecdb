package ad.splash.controller;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {
    private final List<String> events = new ArrayList<>();

    private SplashAdController controller() {
        SplashAdController controller = new SplashAdController();
        controller.adListener = new SplashAd.SplashAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
            public void onAdRenderFailed() { events.add("renderFailed"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdShow() { events.add("show"); }
        };
        return controller;
    }

    /** An empty answer fails the splash; a splash released while its image downloads ignores the late image; one with nowhere to show fails. */
    @Test
    public void emptyAnswerFailsAndReleasedSplashIgnoresLateImage() throws Exception {
        controller().onAdListReceived(Collections.<BaseAdInfo>emptyList());
        assertEquals("[failed:-2001]", events.toString());
        events.clear();

        SplashAdController controller = controller();
        BaseAdInfo ad = new BaseAdInfo();
        ad.assetImageUrl = "http://127.0.0.1:1/splash.png";
        controller.onAdListReceived(Collections.singletonList(ad));
        controller.release();

        // the image arrives in the asset cache after the splash was released
        Files.write(Paths.get(controller.imageDownloader.store.resolveFilePath(ad.assetImageUrl)), new byte[]{1});
        controller.imageDownloader.listener.onSuccess(ad.assetImageUrl);
        assertEquals("[]", events.toString());

        // a loaded splash with no container to show in reports the failure to the game's listener
        controller().onAdLoaded(ad);
        assertEquals("[loaded, failed:-3001]", events.toString());
    }
}

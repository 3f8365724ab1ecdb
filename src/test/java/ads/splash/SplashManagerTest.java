package ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.core.container.AdRequest;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    /** A splash request waits for the mediation config, then loads and shows through the mediation SDK. */
    @Test
    public void splashRequestIsShownOnceTheConfigIsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.instance().setActivity(activity);
        AdRequest request = new AdRequest();
        request.parse("{\"id\":\"31\",\"source\":\"mimo\",\"type\":\"splash\",\"placementId\":\"tag-1\"}");
        VersionInfo.getInstance().enabled = false;
        SplashManager manager = new SplashManager();

        manager.requestAd(request, "");
        ShadowLooper.idleMainLooper();

        assertTrue(VersionInfo.getInstance().isEnabled());
        assertEquals(AdRequest.STATE_SHOWN, request.getState());
        assertTrue(request.shownAt > 0);
    }

    /** A request with parameters made before the config is in is kept and loaded once the config arrives. */
    @Test
    public void parameterRequestWaitsForTheConfig() {
        VersionInfo.getInstance().enabled = false;
        SplashManager manager = new SplashManager();

        manager.requestAdWithParams("splash", "tag-3", "start", "1");
        ShadowLooper.idleMainLooper();

        assertTrue(VersionInfo.getInstance().isEnabled());
        assertTrue(manager.currentRequest.ready);
    }

    /** Ads queued before the config is in wait in the pending list, which the config fetch drains. */
    @Test
    public void queuedAdsWaitForTheConfig() {
        VersionInfo.getInstance().enabled = false;
        SplashManager manager = new SplashManager();
        AdRequest request = new AdRequest();
        request.parse("{\"id\":\"32\",\"source\":\"mimo\",\"type\":\"banner\",\"placementId\":\"tag-2\"}");

        manager.queueAd(request);
        assertEquals(1, manager.pendingRequests.size());

        manager.init("app-1");
        ShadowLooper.idleMainLooper();
        assertEquals(0, manager.pendingRequests.size());
    }

    /** A failed config fetch leaves the gate closed but lets the next request fetch again. */
    @Test
    public void failedConfigFetchCanBeRetried() throws Exception {
        VersionInfo config = VersionInfo.getInstance();
        config.enabled = false;
        config.configUrl = "http://127.0.0.1:1/config?slot=";   // nothing listens there
        try {
            SplashManager manager = new SplashManager();
            manager.init("app-1");
            for (int i = 0; i < 100 && manager.isLoading; i++) {
                Thread.sleep(50);
            }
            assertFalse(manager.isLoading);
            assertFalse(config.isEnabled());
        } finally {
            config.configUrl = "";
        }
    }
}

package adsdk.core.internal.shared.module.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import app.ad.core.AdCache;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppState;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;
    private AdManager<BaseAdInfo> clickHandler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        clickHandler = new AdManager<>(app, new MonitorTracker<BaseAdInfo>(app, "test"));
    }

    private BaseAdInfo landingPageAd(long id) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.landingPageUrl = "https://landing.invalid/page";
        ad.jumpTargetType = "";
        return ad;
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        ShadowApplication shadow = Shadows.shadowOf(app);
        for (int i = 0; i < 100; i++) {
            Intent intent = shadow.getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A click on a web ad opens its landing page in the SDK's in-app web view, with the ad handed over by id. */
    @Test
    public void clickOnWebAdOpensLandingPageInApp() throws Exception {
        BaseAdInfo ad = landingPageAd(42L);
        assertTrue(clickHandler.isClickEnabled(ad, ClickAreaType.TYPE_PICTURE));

        clickHandler.handleClick(ad, ClickAreaType.TYPE_PICTURE);

        Intent intent = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ad, AdCache.get(42L));
    }

    /** A second click within one second is ignored. */
    @Test
    public void clicksWithinOneSecondAreIgnored() throws Exception {
        clickHandler.handleClick(landingPageAd(1L), ClickAreaType.TYPE_BUTTON);
        clickHandler.handleClick(landingPageAd(2L), ClickAreaType.TYPE_BUTTON);

        assertTrue(waitForStartedActivity() != null);
        Thread.sleep(300);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}

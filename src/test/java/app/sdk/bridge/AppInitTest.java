package app.sdk.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsCore;
import app.analytics.AnalyticsManager;
import app.config2.PrefsHelper;
import app.config2.SessionTimer;

@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

    @Test
    public void theApplicationRunsTheStartUpHooksAndTheGameLifecycleReachesAnalytics() {
        Application app = RuntimeEnvironment.getApplication();   // the manifest's GameApplication, created
        assertSame(app, SdkManager.instance().getApplication());
        assertNotNull(PrefsHelper.prefs);
        assertTrue(SessionTimer.getInstances().startTime > 0);
        assertSame(app, AnalyticsManager.getInstance().getApplication());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AppInit.onActivityStop(game);      // called from the game activity's onResume
        assertTrue(AnalyticsCore.getInstance().isForeground());
        AppInit.onActivityStart(game);     // called from its onPause
        assertFalse(AnalyticsCore.getInstance().isForeground());
    }
}

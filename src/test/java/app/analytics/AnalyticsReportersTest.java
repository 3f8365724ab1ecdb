package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.util.AppState;
import app.analytics.umeng.UmengReporter;
import app.remote.config.AppEventReporter;
import app.sdk.bridge.SdkManager;
import app.sdk.bridge.StatsReporter;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportersTest {

    @Test
    public void eachReporterHandsItsEventOn() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        AppState.init(app);

        UmengReporter.initialize(app);
        MobclickAgent.events.clear();
        MobclickAgent.eventParams.clear();
        UmengReporter.trackLevelEvent("level_3", 12);
        assertTrue(UMConfigure.initialized);
        assertEquals("level_3", MobclickAgent.events.get(0));

        StatsReporter.reportPair("splash_done", "1");
        assertTrue(AppEventReporter.getInstance().getRecentEvents().contains("splash_done"));

    }
}

package ad.core.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** An ad-source plugin as the config names it: records what the host hands it. */
    public static class RecordingSource extends BaseAdSource {
        static final List<String> calls = new ArrayList<>();
        static ActivityHost lastHost;

        @Override
        public String getName() {
            return "rec";
        }

        @Override
        public void checkAD(AdRequest request) {
            calls.add("check:" + request.getId());
        }

        @Override
        public void loadAD(AdRequest request) {
            calls.add("load:" + request.getId());
        }

        @Override
        public void openAD(AdRequest request, ActivityHost host) {
            calls.add("open:" + request.getId());
            lastHost = host;
        }

        @Override
        public void clearTimeOutAd(AdRequest request) {
            calls.add("timeout:" + request.getId());
        }
    }

    private static final String AD = "{\"id\":\"7\",\"source\":\"rec\",\"type\":\"banner\",\"placement\":\"home\",\"scene\":\"main\"}";

    /** The host loads a plugin, keeps the ad in its table, and hands load, show and close to the plugin. */
    @Test
    public void loadsShowsAndClosesAnAdThroughItsPlugin() {
        Robolectric.buildActivity(Activity.class).setup();
        AdManager manager = AdManager.getInstance2();
        manager.application = RuntimeEnvironment.getApplication();
        RecordingSource.calls.clear();
        manager.loadPlugin(RecordingSource.class.getName());
        assertTrue(manager.findPluginByName("REC") instanceof RecordingSource);

        manager.createAdFromJson(AD);
        ShadowLooper.idleMainLooper();
        AdRequest ad = manager.getAdById(7);
        assertEquals(AdRequest.LOADING, ad.getState());
        assertEquals("[load:7]", RecordingSource.calls.toString());

        AdRequest show = new AdRequest();
        assertTrue(show.parse(AD));
        ActivityHost host = new BaseActivityHost() {
            public Activity getActivity() { return null; }
            public void showView(View view, String key) { }
        };
        assertTrue(manager.tryShowAd(show, host));
        ShadowLooper.idleMainLooper();
        assertEquals("[load:7, open:7]", RecordingSource.calls.toString());
        assertSame(host, RecordingSource.lastHost);
        assertEquals(1, ad.showCount);

        // the game closes it by id: the plugin clears it and the host drops it from the table
        manager.closeAd("{\"\":\"7\",\"id\":\"7\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("[load:7, open:7, timeout:7]", RecordingSource.calls.toString());
        assertNull(manager.getAdById(7));
    }

    /** An ad whose source has no plugin fails at once, and showing an unknown ad does nothing. */
    @Test
    public void adWithoutPluginFails() {
        AdManager manager = AdManager.getInstance2();
        manager.createAdFromJson("{\"id\":\"8\",\"source\":\"none\",\"type\":\"banner\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(AdRequest.STATE_FAILED, manager.getAdById(8).getState());

        AdRequest unknown = new AdRequest();
        unknown.parse("{\"id\":\"99\",\"source\":\"rec\"}");
        assertEquals(false, manager.tryShowAd(unknown, null));
        assertEquals(false, new AdRequest().parse("{\"source\":\"rec\"}"));
    }
}

package ad.core.channel.container;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import app.tich.bridge.ActivityHandler;
import app.tich.bridge.LifecycleHandler;

@RunWith(RobolectricTestRunner.class)
public class AssetReaderTest {
    private final List<String> calls = new ArrayList<>();

    private AssetReader source() {
        AssetReader source = new AssetReader() {
            public String getName() { return "plugin"; }
            public void checkAD(AdRequest tracker) { }
        };
        source.baseMsgAgent = new LifecycleHandler() {
            public void loadMessage(AdRequest r) { calls.add("msg.load"); }
            public void fetchMessage(AdRequest r) { calls.add("msg.fetch"); }
            public void requestMessage(AdRequest r) { calls.add("msg.request"); }
            public void prepareMessage(AdRequest r) { calls.add("msg.prepare"); }
            public void preloadMessage(AdRequest r) { calls.add("msg.preload"); }
        };
        source.baseBannerAgent = new ActivityHandler() {
            public void load(AdRequest r) { calls.add("banner.load"); }
            public void close(AdRequest r) { calls.add("banner.close"); }
            public void onUpdate(AdRequest r, ActivityHost host) { calls.add("banner.open"); }
        };
        return source;
    }

    /** Load goes to the scene's agent, after the load delay when one is set; a timed-out ad gets its level set and is closed instead of crashing. */
    @Test
    public void routesLoadAndClosesTimedOutAd() {
        AssetReader source = source();
        AdRequest ad = new AdRequest();
        ad.parse("{\"id\":\"51\",\"scene\":\"\",\"level\":\"3\"}");

        source.loadAD(ad);
        source.clearTimeOutAd(ad);

        assertEquals("[msg.load, banner.close]", calls.toString());
        assertEquals(3, source.baseMsgAgent.level);

        // with a load delay set, the load goes out once the delay is over
        calls.clear();
        source.setDelayLoadAdTime(2);
        source.loadAD(ad);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[]", calls.toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[msg.load]", calls.toString());
    }
}

package ads.nativead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ad.request.ReportManager;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final List<NativeAdData> loaded = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private NativeAdLoader loader() {
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadListener = new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData adData) { loaded.add(adData); }
            public void onAdLoadFailed(int errorCode, String errorMsg) { events.add("failed:" + errorCode); }
        };
        return loader;
    }

    /** The ad server's answer becomes NativeAdData for the game, and a tap on the bound view is a click. */
    @Test
    public void serverAnswerBecomesNativeAdDataAndTapsAreClicks() throws Exception {
        List<BaseAdInfo> ads = ReportManager.parseAds(new JSONObject("{\"adInfos\":[{\"id\":61,\"title\":\"Lucky Farm\","
                + "\"buttonName\":\"Play\",\"adStyle\":2,\"appName\":\"Farm\",\"landingPageUrl\":\"https://landing.invalid/farm\"}]}"));
        NativeAdLoader loader = loader();

        loader.handleAdList(ads);

        NativeAdData data = loaded.get(0);
        assertEquals("Lucky Farm", data.getTitle());
        assertEquals("Play", data.getButtonText());
        assertEquals(2, data.getAdStyle());
        assertNull(data.getAppName());
        assertNull(new NativeAdDataWrapper().getAppName());

        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        loader.bindView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
        });
        view.performClick();
        assertEquals("click", events.get(events.size() - 1));
        loader.destroy();
    }

    /** An empty answer is reported as "no ad". */
    @Test
    public void emptyAnswerFails() {
        loader().handleAdList(Collections.<BaseAdInfo>emptyList());
        assertEquals("[failed:-2001]", events.toString());
    }
}

package app.ads.banner.mimo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ad.tracking.MonitorTracker;
import app.ads.sdk.core.internal.banner.mimo.ReportManager;

@RunWith(RobolectricTestRunner.class)
public class BannerAdController2Test {

    @Test
    public void noAdOrAnAdThatCannotBeDrawnFailsTheRender() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        BannerAd.BannerInteractionListener listener = new BannerAd.BannerInteractionListener() {
            @Override public void onAdShow() { seen.add("show"); }
            @Override public void onAdClick() { seen.add("click"); }
            @Override public void onAdDismiss() { seen.add("dismiss"); }
            @Override public void onRenderSuccess() { seen.add("rendered"); }
            @Override public void onRenderFail(int code, String msg) { seen.add("fail " + code); }
        };
        BannerAdController2 loader = new BannerAdController2(RuntimeEnvironment.getApplication(),
                new MonitorTracker<>(RuntimeEnvironment.getApplication(), "banner-test"));

        loader.loadAd(activity, null, new FrameLayout(activity), 1f, listener);
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "banner-1";   // no image and no banner layout in the app
        loader.loadAd(activity, ad, new FrameLayout(activity), 1f, listener);
        ShadowLooper.idleMainLooper();

        assertEquals("[fail " + MimoAdError.ERROR_2001.ERROR_CODE + ", fail " + MimoAdError.ERROR_3000.ERROR_CODE + "]",
                seen.toString());
    }

    @Test
    public void theTemplateLoaderFailsTheRenderWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        ReportManager loader = new ReportManager(RuntimeEnvironment.getApplication(),
                new MonitorTracker<>(RuntimeEnvironment.getApplication(), "template-banner-test"));

        loader.loadAd(activity, null, new FrameLayout(activity), 1f, new BannerAd.BannerInteractionListener() {
            @Override public void onAdShow() { seen.add("show"); }
            @Override public void onAdClick() { seen.add("click"); }
            @Override public void onAdDismiss() { seen.add("dismiss"); }
            @Override public void onRenderSuccess() { seen.add("rendered"); }
            @Override public void onRenderFail(int code, String msg) { seen.add("fail " + code); }
        });

        assertEquals("[fail " + MimoAdError.ERROR_2001.ERROR_CODE + "]", seen.toString());
    }
}

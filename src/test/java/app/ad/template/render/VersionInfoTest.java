package app.ad.template.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.template.web.WebTemplateView;

@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {

    static class Events implements TemplateAd.TemplateAdInteractionListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onAdShow() { seen.add("show"); }
        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onAdDismissed() { seen.add("dismissed"); }
        @Override public void onAdRenderFailed(int code, String msg) { seen.add("failed " + code); }
    }

    @Test
    public void theH5TemplateIsShownInTheContainerAndClosedFromThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "h5-1";
        ad.h5Template = "<html><body>ad</body></html>";
        Events events = new Events();
        VersionInfo renderer = new VersionInfo();

        renderer.render(ad, container, events);

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof WebTemplateView);
        assertEquals("[show]", events.seen.toString());

        renderer.eventTracker.adListener.onClose();   // the page's close button, through the JS bridge
        assertEquals(0, container.getChildCount());
        assertEquals("[show, dismissed]", events.seen.toString());
    }

    @Test
    public void noAdOrNoTemplateFailsTheRender() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();

        new VersionInfo().render(null, new FrameLayout(activity), events);
        new VersionInfo().render(new BaseAdInfo(), new FrameLayout(activity), events);

        String failed = "failed " + MimoAdError.ERROR_3008.ERROR_CODE;
        assertEquals("[" + failed + ", " + failed + "]", events.seen.toString());
    }
}

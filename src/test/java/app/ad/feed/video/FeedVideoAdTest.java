package app.ad.feed.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoAdTest {

    @Test
    public void theFeedAdIsReportedShownOnceItsContainerIsSeen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE;   // Robolectric leaves the activity window's visibility at GONE
            }
        };
        activity.setContentView(container, new FrameLayout.LayoutParams(300, 200));
        ShadowLooper.idleMainLooper();
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "feed-1";
        ad.videoAd = true;
        List<String> seen = new ArrayList<>();

        FeedAd.FeedInteractionListener listener = new FeedAd.FeedInteractionListener() {
            @Override public void onAdShow() { seen.add("show"); }
            @Override public void onAdClick() { seen.add("click"); }
            @Override public void onAdClosed() { seen.add("closed"); }
            @Override public void onRenderFail(int code, String msg) { seen.add("fail"); }
            @Override public void onVideoStart() { seen.add("start"); }
            @Override public void onVideoPause() { seen.add("pause"); }
            @Override public void onVideoResume() { seen.add("resume"); }
        };
        new ReportManager().showAd(activity, container, ad, listener);
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("[show]", seen.toString());

        // an ad shown with no ad info is still reported shown to the game
        seen.clear();
        new ReportManager().showAd(activity, container, null, listener);
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[show]", seen.toString());
    }
}

package app.ad.banner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ratioview.RatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {

    @Test
    public void aNativeBannerShowsItsImageAndClosesThroughItsHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerView banner = new AdBannerView(activity, new AdConfig(activity, new AdRequest()));
        assertFalse(banner.canShow());   // no size or margins in the ad's config

        assertEquals(1, banner.getChildCount());
        assertTrue(banner.contentView instanceof RatioFrameLayout);
        banner.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertTrue(banner.contentView.getChildAt(0) instanceof ImageView);

        AtomicBoolean closed = new AtomicBoolean();
        banner.setCloseListener(() -> closed.set(true));
        banner.destroy();
        assertEquals(0, banner.getChildCount());
        assertTrue(closed.get());
    }
}

package ads.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;
import adsdk.core.ad.nativead.view.PayloadCodec;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /** A loaded native ad is shown as an overlay view through the host after 200 ms, and closing it clears its data. */
    @Test
    public void nativeAdIsShownInTheHostAndClosed() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> shown = new ArrayList<>();
        ActivityHost host = new ActivityHost() {
            public Activity getActivity() { return activity; }
            public void showView(View view, String key) { shown.add(view); }
        };
        AdRequest request = new AdRequest();
        request.parse("{\"id\":\"41\",\"source\":\"rec\",\"type\":\"native\",\"viewType\":\"\"}");
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.putNativeData(41, new AdConfig(RuntimeEnvironment.getApplication(), request));
        assertTrue(manager.isNativeAdAvailable(request));

        assertTrue(manager.dispatchNativeAd(request, host));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(shown.get(0) instanceof PayloadCodec);
        assertEquals(AdRequest.STATE_SHOWN, request.getState());

        manager.closeNativeAdById(41);
        assertEquals(AdRequest.STATE_CLOSED, request.getState());
        assertNull(manager.getNativeDataById(41));
        assertNull(manager.getBaseNativeViewById(41));
        manager.eventCallBack(41, 1, null);   // a click for the closed ad is dropped
    }
}

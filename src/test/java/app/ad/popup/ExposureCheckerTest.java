package app.ad.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExposureCheckerTest {

    @Test
    public void anAdShownForHalfASecondIsReportedOnceAndAnUnseenAdNever() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger shown = new AtomicInteger();

        View unseen = new View(activity);   // never attached to a window
        new ExposureChecker(handler, unseen, shown::incrementAndGet).run();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, shown.get());

        View ad = new View(activity) {
            @Override
            public int getWindowVisibility() {
                return VISIBLE;   // Robolectric leaves the activity window's visibility at GONE
            }
        };
        activity.setContentView(ad, new FrameLayout.LayoutParams(200, 100));
        ShadowLooper.idleMainLooper();
        ExposureChecker checker = new ExposureChecker(handler, ad, shown::incrementAndGet);
        checker.run();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, shown.get());
        checker.run();
        assertEquals(1, shown.get());
    }
}

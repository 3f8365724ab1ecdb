package app.ad.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TrackedPopupWindowTest {

    @Test
    public void anOrdinaryDismissClosesThePopupWithoutTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrackedPopupWindow popup = new TrackedPopupWindow(new TextView(activity));
        AtomicBoolean intercepted = new AtomicBoolean();
        popup.setDismissListener(() -> intercepted.set(true));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());

        popup.dismiss();

        assertFalse(popup.isShowing());
        assertFalse(intercepted.get());
    }
}

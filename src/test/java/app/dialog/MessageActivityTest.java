package app.dialog;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void showToastShowsCenteredText() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.message = "check the form";
        activity.handler.post(activity.showMessageTask);
        ShadowLooper.idleMainLooper();
        assertEquals("check the form", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}

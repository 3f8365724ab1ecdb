package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivationDialogTest {

    @Test
    public void closedReminderComesBackAfterOneSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivationDialog dialog = ActivationDialog.getInstance();
        ActivationDialog.displayScheduledDialog(dialog, activity, "2:00", "play time is over", 120);
        ShadowLooper.idleMainLooper();
        AlertDialog first = ActivationDialog.getAlertDialog(dialog);
        assertTrue(first.isShowing());
        assertTrue(ActivationDialog.getMainDialog(dialog).isShowing());

        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(first.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog again = ActivationDialog.getAlertDialog(dialog);
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertTrue(ActivationDialog.getMainDialog(dialog).isShowing());
        dialog.dismissAll();
    }
}

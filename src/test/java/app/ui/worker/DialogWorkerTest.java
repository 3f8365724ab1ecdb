package app.ui.worker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.xd.fkzxc.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogWorkerTest {

    @Test
    public void scheduledWorkShowsBlockingExitDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WorkManager.getInstance(activity).enqueueUniqueWork("exit", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DialogWorker.class).build());
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(((TextView) dialog.findViewById(R.id.kf)).getText());
        assertNotNull(dialog.findViewById(R.id.a9z));
        // back does not close it
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

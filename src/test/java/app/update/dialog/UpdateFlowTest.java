package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.xd.fkzxc.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.config2.PrefsHelper;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    @Test
    public void optionalUpdateShowsTheDialogWithTheServersMessage() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        PrefsHelper.prefs = null;
        PrefsHelper.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HashMap<String, String> result = new HashMap<>();
        result.put("", "2.0");                                   // the version, under its hidden key
        result.put(UpdateConfig.KEY_VERSION_NAME, "http://127.0.0.1:9/game-2.0.apk");
        result.put(UpdateConfig.KEY_CHANGELOG, "game-2.0.apk");
        result.put(UpdateConfig.KEY_DESCRIPTION, "2");           // optional update
        result.put(UpdateConfig.KEY_UPDATE_INFO, "new levels");
        result.put(UpdateConfig.KEY_DOWNLOAD_URL, "Version 2.0 is out");
        result.put(UpdateConfig.KEY_APP_NAME, "200");
        UpdateDownloadDialog.getDefault().checkUpdate(result, activity, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.0 is out", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        assertTrue(dialog.findViewById(R.id.tv_left_btn).hasOnClickListeners());
    }

    @Test
    public void forcedUpdateCannotBeDismissedWithBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> result = new HashMap<>();
        result.put("", "3.0");
        result.put(UpdateConfig.KEY_VERSION_NAME, "http://127.0.0.1:9/game-3.0.apk");
        result.put(UpdateConfig.KEY_DESCRIPTION, "1");           // forced update
        result.put(UpdateConfig.KEY_UPDATE_INFO, "required");
        UpdateDownloadDialog.getDefault().checkUpdate(result, activity, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}

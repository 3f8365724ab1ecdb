package app.mellefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.auth.AuthConfirmActivity;

import com.xd.fkzxc.mig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config2.PrefsHelper;
import app.mellefen.dialog.MelleFenDialog;
import app.mellefen.service.InstallServiceImpl;
import app.remote.config.AppEventReporter;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class MelleFenFlowTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.prefs = null;
        PrefsHelper.init(app);
        MelleFenManager.setAuthShown(MelleFenManager.getInstance(), false);
        MelleFenManager.getInstance().activityStarted = false;
    }

    @Test
    public void healthNoticeShowsOnceTheGameIsUpAndCannotBeCancelled() {
        SdkManager.instance().setDataInfo("<config><healthFlag>1</healthFlag><auth>0</auth><clogin>0</clogin></config>");

        new InstallServiceImpl().setAutoInstall(false);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.instance().setActivity(game);          // the game screen is up
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(null, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // melleFenTime (20 s) has passed

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MelleFenDialog);
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getBoolean("healthFlag", "isHealthFlag", false));
        assertTrue(AppEventReporter.getInstance().getRecentEvents().contains("app_frealname_authed_close"));
    }

    @Test
    public void onAVivoPhoneTheVendorConfirmPageOpensInstead() {
        ShadowBuild.setBrand("vivo");
        // the Application registered the health notice at start; the server data arrives later
        SdkManager.instance().setDataInfo("<config><healthFlag>1</healthFlag><auth>0</auth><clogin>0</clogin></config>");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.instance().setActivity(game);
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);

        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(AuthConfirmActivity.class.getName(), started.getComponent().getClassName());
    }
}

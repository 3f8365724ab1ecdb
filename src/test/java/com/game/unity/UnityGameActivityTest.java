package com.game.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ad.banner.GameSdkFacade;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    @Before
    public void clearMessages() {
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void launcherStartsFromTheManifestAfterTheApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof UnityGameActivity);
        assertTrue(((UnityGameActivity) activity).getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
    }

    @Test
    public void keysAreLockedWhilePausedAndFreedAfterResume() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        controller.pause();
        assertFalse(GameSdkFacade.getInstance().getKeyEnable());
        assertFalse(controller.get().onKeyDown(4, null));
        controller.resume();
        assertFalse(GameSdkFacade.getInstance().getKeyEnable());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(GameSdkFacade.getInstance().getKeyEnable());
    }

    @Test
    public void aPaymentReportWithAnOrderIdDoesNotThrow() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        activity.TJPay("ORDER-2024-0001", "6.0", 1);
        activity.TJPayAndBuy("ORDER-2024-0002", "gem", 1, "6.0", 60);
    }
}

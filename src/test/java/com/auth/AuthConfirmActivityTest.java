package com.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.xd.fkzxc.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.config2.PrefsHelper;
import app.mellefen.MelleFenManager;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class AuthConfirmActivityTest {

    @Test
    public void vendorNoticeOpensFromTheHealthFlowAndOnlyItsButtonClosesIt() {
        ShadowBuild.setBrand("vivo");
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        SdkManager.instance().setDataInfo("<config><clogin>0</clogin></config>");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.instance().setActivity(game);

        MelleFenManager.getInstance().activityStarted = false;
        MelleFenManager.getInstance().openVendorAuthPage();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AuthConfirmActivity.class.getName(), started.getComponent().getClassName());
        AuthConfirmActivity notice = Robolectric.buildActivity(AuthConfirmActivity.class, started).setup().get();
        assertEquals("确定", ((Button) notice.findViewById(R.id.vivo_auth_confirm)).getText().toString());
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }
}

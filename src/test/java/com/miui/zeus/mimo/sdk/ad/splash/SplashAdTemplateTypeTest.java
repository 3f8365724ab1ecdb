package com.miui.zeus.mimo.sdk.ad.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTemplateTypeTest {

    @Test
    @Config(qualifiers = "port")
    public void templateFollowsTheActivityOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(SplashAdTemplateType.TEMPLATE, SplashAdTemplateType.typeOf(activity));

        RuntimeEnvironment.setQualifiers("land");
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));

        activity.finish();
        RuntimeEnvironment.setQualifiers("port");
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(null));
    }
}

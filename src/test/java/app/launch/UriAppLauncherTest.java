package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.launch.intent.LauncherFactory;

@RunWith(RobolectricTestRunner.class)
public class UriAppLauncherTest {

    @Test
    public void opensDeepLinkAsBrowsableNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        String uri = "https://example.com/item?id=3";
        assertTrue(LauncherFactory.create().launch(app, uri, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nothingToOpenWithoutUriOrInstalledPackage() {
        assertFalse(LauncherFactory.create().launch(RuntimeEnvironment.getApplication(), "", "com.not.installed"));
    }
}

package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizesFollowTheDisplayAndNoDeviceIdIsReadOnNewAndroid() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(720, DeviceInfo.getScreenWidth(context));
        assertEquals(30, DeviceInfo.dpToPx(context, 15f));
        assertNull(DeviceInfo.getDeviceId(context));   // Android 10+ gives apps no phone id
    }
}

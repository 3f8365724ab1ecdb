package sdk.ouid.api.open.id.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidSdkTest {

    @Test
    public void idIsRefusedBeforeInitAndEmptyWithoutTheIdService() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OuidSdk.getOuid(app);
            fail("use before init is refused");
        } catch (RuntimeException expected) {
            assertEquals("SDK Need Init First!", expected.getMessage());
        }
        OuidSdk.init(app);
        assertFalse(OuidSdk.isInitialized());
        assertEquals("", OuidSdk.getOuid(app));
    }
}

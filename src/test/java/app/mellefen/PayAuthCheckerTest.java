package app.mellefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mellefen.checker.PayAuthChecker;
import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class PayAuthCheckerTest {

    @Test
    public void flagsComeFromTheServerDataAndDefaultToOn() {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        SdkManager.instance().setDataInfo("<config><auth>0</auth><clogin>1</clogin></config>");
        assertFalse(PayAuthChecker.isAuthEnabled());
        assertTrue(PayAuthChecker.isCLoginEnabled());

        // nothing known: the real-name check is treated as switched on
        SdkManager.instance().setDataInfo(null);
        assertTrue(PayAuthChecker.isAuthEnabled());
    }
}

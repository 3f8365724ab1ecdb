package app.ad.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void theApplicationStartInitsTheAdContext() {
        assertTrue(AppState.getAppContext() instanceof com.game.unity.GameApplication);
        assertTrue(AppState.getApplication() instanceof com.game.unity.GameApplication);
        assertNotNull(AppState.getUuid());
        assertNotNull(AppState.getWorkHandler());
    }
}

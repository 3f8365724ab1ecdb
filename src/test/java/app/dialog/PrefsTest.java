package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void storedTokenAndUserAreReadBack() {
        Prefs prefs = Prefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setToken("t-1");
        assertEquals("t-1", prefs.getToken());
        prefs.setUser("player");
        assertEquals("player", prefs.getUser());
    }
}

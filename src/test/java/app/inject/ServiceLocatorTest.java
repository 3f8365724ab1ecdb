package app.inject;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.CacheServiceImpl;
import app.mellefen.service.InstallServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void registeredImplementationsAreLocated() {
        assertTrue(ServiceLocator.sessionStore instanceof CacheServiceImpl);
        assertTrue(ServiceLocator.eventTracker instanceof InstallServiceImpl);
    }
}

package app.eventbus.registry;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.image.cache.ImageCache;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {

    @Test
    public void oneInstancePerClass() {
        Registry first = Registry.getInstance(ImageCache.class);
        assertTrue(first instanceof ImageCache);
        assertSame(first, ImageCache.getInstance5());
    }
}

package app.prefs.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppInfoUtils;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    @Test
    public void secretsAndTheUserIdSurviveAndUnknownSlotsAreRefused() {
        byte[] secret = {0x01, (byte) 0xAB, 0x7F, (byte) 0x80};
        SecurePrefs.putSecretBytes(19, secret);
        assertArrayEquals(secret, SecurePrefs.getSecretBytes(19));
        SecurePrefs.putSecretBytes(7, secret);                 // not a secret slot
        assertEquals(0, SecurePrefs.getSecretBytes(7).length);

        String id = AppInfoUtils.resolveId();
        assertFalse(id.isEmpty());
        assertEquals(id, AppInfoUtils.resolveId());           // the same id on every call
    }
}

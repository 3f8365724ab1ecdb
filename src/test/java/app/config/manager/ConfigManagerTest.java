package app.config.manager;

import static org.junit.Assert.assertEquals;

import com.device.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.bridge.SdkManager;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void remoteAndCachedConfigAreWhatTheGettersGiveBack() throws Exception {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        HttpServer server = LocalServer.start("/", (exchange, body) -> {
            // the reply's keys are hidden strings: one config object holding the key
            return "{\"\":{\"\":\"k-7\"}}";
        });
        ConfigManager config = new ConfigManager();
        try {
            DeviceInfo.setHostOverride(LocalServer.url(server) + "/config");
            config.fetchRemoteConfig();
            for (int i = 0; i < 100 && config.serverKey.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals("k-7", config.getSavedKey());
            assertEquals("{\"\":\"k-7\"}", config.getServerValue());
        } finally {
            server.stop(0);
            DeviceInfo.setHostOverride(null);
        }

        config.loadJsonConfig("{\"melleFenTime\":5000}");
        ConfigManager restarted = new ConfigManager();
        restarted.loadCache();
        assertEquals(5000, restarted.cacheMap.get("melleFenTime"));
    }
}

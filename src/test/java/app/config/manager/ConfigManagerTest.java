package app.config.manager;

import static org.junit.Assert.assertEquals;

import com.device.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.sdk.bridge.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void remoteAndCachedConfigAreWhatTheGettersGiveBack() throws Exception {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the reply's keys are hidden strings: one config object holding the key
            byte[] body = "{\"\":{\"\":\"k-7\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigManager config = new ConfigManager();
        try {
            DeviceInfo.setHostOverride("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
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

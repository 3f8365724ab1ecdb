package app.config2;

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
public class IpCityLocatorTest {

    @Test
    public void ipAndCityAreReadFromTheReplyBody() throws Exception {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the reply's keys are hidden strings: its one data object holds the ip and the city
            byte[] body = "{\"\":{\"\":\"Hangzhou\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            DeviceInfo.setHostOverride("http://127.0.0.1:" + server.getAddress().getPort() + "/ip");
            IpCityLocator locator = new IpCityLocator();
            locator.fetchIpCity();
            for (int i = 0; i < 100 && locator.getCity().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals("Hangzhou", locator.getIp());
            assertEquals("Hangzhou", locator.getCity());
        } finally {
            server.stop(0);
            DeviceInfo.setHostOverride(null);
        }
    }
}

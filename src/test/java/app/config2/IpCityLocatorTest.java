package app.config2;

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
public class IpCityLocatorTest {

    @Test
    public void ipAndCityAreReadFromTheReplyBody() throws Exception {
        SdkManager.instance().init(RuntimeEnvironment.getApplication());
        HttpServer server = LocalServer.start("/", (exchange, body) -> {
            // the reply's keys are hidden strings: its one data object holds the ip and the city
            return "{\"\":{\"\":\"Hangzhou\"}}";
        });
        try {
            DeviceInfo.setHostOverride(LocalServer.url(server) + "/ip");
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

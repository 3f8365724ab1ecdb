package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String[] download(DownloadManager2 manager, String url) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[1];
        manager.addObserver(new DownloadManager2.DownloadObserver() {
            @Override
            public void onSuccess(String u) {
                result[0] = "ok";
                done.countDown();
            }

            @Override
            public void onFailure(String u) {
                result[0] = "fail";
                done.countDown();
            }
        });
        manager.load(url);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void failedDownloadIsReportedAndCanBeRequestedAgain() throws Exception {
        DownloadManager2 manager = CacheManager.getInstance();
        String url = base + "/missing.png";
        assertEquals("fail", download(manager, url)[0]);
        assertNull(manager.resolveKey(url));
        // the url is no longer pending, so a second request is sent and answered
        assertEquals("fail", download(manager, url)[0]);
    }
}

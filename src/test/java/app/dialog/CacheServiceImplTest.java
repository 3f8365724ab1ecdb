package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.inject.service.AuthTask;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceImplTest {
    private HttpServer server;
    private int used;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/quota/report", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            try {
                used += new org.json.JSONObject(body).optInt("amount");
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            byte[] out = ("{\"code\":0,\"msg\":\"ok\",\"used\":" + used + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        ApiClient.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiClient.serverUrl = null;
    }

    @Test
    public void reportedQuotaIsReadBack() throws Exception {
        AuthTask task = new CacheServiceImpl();
        task.setIndex(30);
        task.setIndex(18);
        long deadline = System.currentTimeMillis() + 10000;
        while (task.getIndex() != 48 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(48, task.getIndex());
    }

    @Test
    public void withoutServerRegistrationAnswersError() throws Exception {
        ApiClient.serverUrl = null;
        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = {0};
        ApiClient.getInstance().login("name", "pw", "1234", "id", new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(int resultCode, String msg, int type) {
                code[0] = resultCode;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(-1, code[0]);
    }
}

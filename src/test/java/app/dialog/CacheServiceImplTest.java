package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.inject.service.AuthTask;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceImplTest {
    private HttpServer server;
    private int used;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start("/quota/report", (exchange, body) -> {
            used += new org.json.JSONObject(body).optInt("amount");
            return "{\"code\":0,\"msg\":\"ok\",\"used\":" + used + "}";
        });
        ApiClient.serverUrl = LocalServer.url(server);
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

package app.eventbus.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start("/", (exchange, body) -> {
            return exchange.getRequestMethod() + " " + exchange.getRequestURI();
        });
        base = LocalServer.url(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServer() {
        HttpResponse get = new HttpRequester().get(base + "/config");
        assertEquals(200, get.getStatusCode());
        assertEquals("GET /config", get.getContentType());

        Map<String, String> form = new LinkedHashMap<>();
        form.put("a", "1");
        form.put("b", "2");
        HttpResponse post = HttpClientManager.getInstance().postForm(base + "/form", form);
        assertEquals(200, post.getStatusCode());
        String answer = new String(post.getBody(), StandardCharsets.UTF_8);
        // POST, and each form entry appears once
        assertTrue(answer, answer.startsWith("POST /form"));
        assertEquals(answer, answer.indexOf("a1"), answer.lastIndexOf("a1"));
        assertTrue(answer, answer.contains("b2"));
    }

    @Test
    public void unreachableServerKeepsDefaultStatus() {
        server.stop(0);
        assertEquals(500, new HttpRequester().get(base + "/gone").getStatusCode());
    }
}

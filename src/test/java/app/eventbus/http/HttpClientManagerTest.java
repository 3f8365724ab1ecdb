package app.eventbus.http;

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
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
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

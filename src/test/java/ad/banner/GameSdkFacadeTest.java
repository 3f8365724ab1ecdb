package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.game.unity.UnityGameActivity;
import com.paysdk.PayBridge;
import com.privevex.RealNameRegisterActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import app.config.PayManager;
import app.config.PlatformSdk;
import app.config2.PrefsStore;
import app.dialog.MessageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkFacadeTest {

    private UnityGameActivity game;

    @Before
    public void start() {
        UnityPlayer.sentMessages.clear();
        PayBridge.reset();
        game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    private void waitForMessages(int count) throws InterruptedException {
        for (int i = 0; i < 100 && UnityPlayer.sentMessages.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anOrderWithoutTheMinorsLimitKnownIsRefused() {
        PayManager.getInstance().quotaTracker.cachedLevel = -1;
        PrefsStore.putString("", "");
        game.orderPay(1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, PayBridge.getOrders().size());
    }

    @Test
    public void anAdultsOrderGoesToTheBillingPlatformAndItsUnpaidResultBackToTheGame() throws Exception {
        PayManager.getInstance().quotaTracker.cachedLevel = -1;
        PrefsStore.putString("", "20");   // the player's age level as the real-name check records it (its key is hidden)
        game.orderPay(1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, PayBridge.getOrders().size());
        assertEquals(1, PayBridge.getOrders().get(0).getStatus());
        waitForMessages(1);
        String tradeId = PayBridge.getOrders().get(0).getTradeId();
        assertTrue(UnityPlayer.sentMessages.toString(), UnityPlayer.sentMessages.get(0).contains(tradeId));
    }

    @Test
    public void aLoginWithoutASignInPluginAnswersTheGame() throws Exception {
        game.login(1);
        waitForMessages(1);
        assertTrue(UnityPlayer.sentMessages.size() > 0);
    }

    @Test
    public void aCashRequestGoesToTheGameServerAndItsAnswerToTheGame() throws Exception {
        final List<String> paths = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
            byte[] answer = "{\"code\":0,\"coins\":120}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            game.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort());
            game.netCashGetCoins();
            waitForMessages(1);
            assertEquals(1, paths.size());
            assertTrue(paths.get(0), paths.get(0).startsWith("POST /netCashGetCoins"));
            assertTrue(UnityPlayer.sentMessages.get(0).contains("netCashGetCoins{\"code\":0,\"coins\":120}"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anAccountQuerySendsTheOpenIdAsOpenId() throws Exception {
        final List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            game.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort());
            game.gameSystemQuery("OPEN-1");
            for (int i = 0; i < 100 && bodies.isEmpty(); i++) {
                Thread.sleep(50);
            }
            JSONObject sent = new JSONObject(bodies.get(0));
            assertEquals("OPEN-1", sent.getString("openid"));
            assertEquals("", sent.getString("sdkToken"));
            assertEquals(1002, sent.getInt("code"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRealNameRegistrationTheGameOpensCountsAsCertified() {
        PlatformSdk.getInstance().onCertificationResult(false, 0);
        game.openAuth();
        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(RealNameRegisterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, game.authState());
        MessageActivity.registerCallback.onRegistered("name");
        assertEquals(1, game.authState());
    }
}

package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.exkjmz.vjuidy;
import com.game.unity.UnityGameActivity;
import com.pay.channel.PayError;
import com.paysdk.PayBridge;
import com.privevex.RealNameRegisterActivity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import app.config.ConfigParser;
import app.config.PayManager;
import app.config.PlatformSdk;
import app.config.XyxConfigManager;
import app.config2.PrefsStore;
import app.dialog.MessageActivity;
import app.image.probe.AppCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testsupport.LocalServer;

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

    /** The fee table sells item 7 at 600; the player's age level is recorded as the real-name check does (its key is hidden). */
    private static void sellItem7At600To(String ageLevel) {
        ConfigParser fees = new ConfigParser();
        ConfigParser.ConfigEntry item = new ConfigParser.ConfigEntry();
        item.setItemId(7);
        item.setPriority(600);
        fees.items.add(item);
        PayBridge.putPayChannel(new PayError(PayBridge.DEFAULT_PAY_TYPE, true, fees));
        PayManager.getInstance().quotaTracker.cachedLevel = -1;
        PrefsStore.putString("", ageLevel);
    }

    private static String placed() {
        List<String> orders = new ArrayList<>();
        for (XyxConfigManager order : PayBridge.getOrders()) {
            orders.add(order.getItemId() + "/" + order.getPrice() + "/" + order.getPayType());
        }
        return orders.toString();
    }

    @Test
    public void eachOrderFormPlacesTheGamesItemPriceAndPayType() {
        sellItem7At600To("20");
        game.orderPay(7, 3);
        game.orderPayWithType(7, 3, 0, "ext");
        game.orderPay(3, 7, 0, "ext");
        game.orderPay(7, 3, "point", "gem", 600, "O1", "cat", "label");
        game.orderPay(7, 3, "point", "gem", 600, "O1", "cat", "label", "{}");
        game.orderPay(7, 0, "BIZ-7");   // no pay type given: the default one
        game.orderPay(99, 3);   // not in the fee table: no price, no order
        game.orderPay(99, 0, "BIZ-99");
        ShadowLooper.idleMainLooper();
        assertEquals("[7/600/3, 7/600/3, 7/600/3, 7/600/3, 7/600/3, 7/600/1]", placed());
    }

    @Test
    public void everyOrderPathAsksTheMinorsLimitWithItsPriceAndAPaidOrderReportsIt() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemId", "7");
        map.put("price", "600");
        sellItem7At600To("");   // no age level: the limit can't be told
        game.orderPay(7, 1);
        game.orderPay("{\"itemId\":\"7\",\"price\":\"600\"}");
        game.orderPay(map);
        ShadowLooper.idleMainLooper();
        assertEquals(0, PayBridge.getOrders().size());

        sellItem7At600To("12");   // a minor: one order may cost 5000 at most
        game.orderPay("{\"itemId\":\"7\",\"price\":\"6000\"}");
        game.orderPay("not json");
        game.orderPay("{\"itemId\":\"7\",\"price\":\"600\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, PayBridge.getOrders().size());

        final List<String> reports = new ArrayList<>();
        HttpServer server = LocalServer.start("/quota/report", (exchange, body) -> {
            reports.add(body);
            return "{}";
        });
        try {
            game.setGameSystemUrl(LocalServer.url(server));
            PayBridge.completePayment(PayBridge.getOrders().get(0));
            for (int i = 0; i < 100 && reports.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(600, new JSONObject(reports.get(0)).getInt("amount"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedOrderIsOfferedAgainAndPaidOrdersReachTheGameAsUnshipped() throws Exception {
        sellItem7At600To("20");
        PayBridge.putPayChannel(new PayError(11, true, new ConfigParser()));
        game.orderPay(7, 3);
        ShadowLooper.idleMainLooper();
        game.showPayFailDialog();   // one other channel: the failed order goes through it
        assertEquals("[7/600/3, 7/600/11]", placed());

        PayBridge.completePayment(PayBridge.getOrders().get(1));
        UnityPlayer.sentMessages.clear();
        game.getUnshippedOrderListInThread();
        waitForMessages(1);
        // code 1 and a list of one order (its fields' keys are hidden, so they collide in one)
        assertEquals(".(1{\"\":[{\"\":\"\"}]})", UnityPlayer.sentMessages.get(0));
    }

    @Test
    public void anAdultsOrderGoesToTheBillingPlatformAndItsUnpaidResultBackToTheGame() throws Exception {
        sellItem7At600To("20");
        game.orderPay(7, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, PayBridge.getOrders().size());
        assertEquals(1, PayBridge.getOrders().get(0).getStatus());
        waitForMessages(1);
        String tradeId = PayBridge.getOrders().get(0).getTradeId();
        assertTrue(UnityPlayer.sentMessages.toString(), UnityPlayer.sentMessages.get(0).contains(tradeId));
    }

    @Test
    public void adCallsWithAPositionBuildTheirParametersInsteadOfStoppingTheApp() {
        game.openYsAd("native", 10, 200, 300, 150);
        game.openAd("banner", 1, 100, 0, 3);
        game.openYsAd("", 0, 0, 0, 0);
        ShadowLooper.idleMainLooper();

        HashMap<String, String> named = AppCache.parseJsonToMap(vjuidy.eSqILjvdiWCBMFll("native", 10, 200, 300, 150, 0));
        assertEquals("native/10/200/300/150", named.get("adKey") + "/" + named.get("x") + "/" + named.get("y") + "/" + named.get("width") + "/" + named.get("height"));
        HashMap<String, String> json = AppCache.parseJsonToMap(vjuidy.eSqILjvdiWCBMFll("{\"id\":\"5\"}", 1, 2, 3, 4, 1));
        assertEquals("5/1", json.get("id") + "/" + json.get("flag"));
        assertEquals(0, AppCache.parseJsonToMap("not json").size());
    }

    @Test
    public void theGamesLevelEventsReachUmeng() {
        UMGameAgent.records.clear();
        game.startLevel("L1");
        game.failLevel("L1", "time");
        ShadowLooper.idleMainLooper();
        assertTrue(UMGameAgent.records.toString(), UMGameAgent.records.contains("startLevel L1"));
        assertTrue(UMGameAgent.records.contains("failLevel L1"));
    }

    @Test
    public void deviceQueriesAreAnsweredByTheDevice() {
        Shadows.shadowOf(game.getSystemService(BatteryManager.class)).setIsCharging(true);
        Shadows.shadowOf(game.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30002;
        Shadows.shadowOf(game.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
        Shadows.shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures = new Signature[]{new Signature("3082abcd")};
        assertEquals(1, game.getChargeStatus());
        assertEquals("460001234567890", game.getImsi());
        assertEquals("3.2", game.getOpenGLVersion());
        assertEquals("3082abcd", game.getSignature());
        assertEquals("1.0", game.getVerName());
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
        HttpServer server = LocalServer.start("/netCashGetCoins", (exchange, body) -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
            return "{\"code\":0,\"coins\":120}";
        });
        try {
            game.setGameSystemUrl(LocalServer.url(server));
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
        HttpServer server = LocalServer.start("/gameSystemLogin", (exchange, body) -> {
            bodies.add(body);
            return "{}";
        });
        try {
            game.setGameSystemUrl(LocalServer.url(server));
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
    public void theServerTheGameNamesChecksPlayTimeAndItsRefusalCoversTheGameUntilItAllows() throws Exception {
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // no server named yet: nothing checks at start
        final String[] answer = {"{\"code\":1,\"msg\":\"not allowed now\"}"};
        final List<String> checks = new ArrayList<>();
        HttpServer server = LocalServer.start("/play/check", (exchange, body) -> {
            checks.add(exchange.getRequestMethod());
            return answer[0];
        });
        try {
            game.setGameSystemUrl(LocalServer.url(server));
            for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("[POST]", checks.toString());
            assertTrue(prompt.isShowing());
            assertEquals("not allowed now", Shadows.shadowOf(prompt).getMessage().toString());

            answer[0] = "{\"code\":0}";
            game.setGameSystemUrl(LocalServer.url(server));
            for (int i = 0; i < 100 && prompt.isShowing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(2, checks.size());
            assertFalse(prompt.isShowing());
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

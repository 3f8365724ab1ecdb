package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.device.DeviceInfo;
import com.pay.channel.PayError;
import com.paysdk.PayBridge;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config2.PrefsHelper;
import app.sdk.bridge.SdkManager;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private final List<Integer> results = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        PrefsHelper.prefs = null;
        PrefsHelper.init(app);
        PayBridge.reset();
        ConfigParser fees = new ConfigParser();
        ConfigParser.ConfigEntry item = new ConfigParser.ConfigEntry();
        item.setItemId(7);
        item.setPriority(600);
        item.setName("CNY");
        fees.items.add(item);
        PayBridge.putPayChannel(new PayError(PayBridge.DEFAULT_PAY_TYPE, true, fees));
        PayManager.getInstance().setPayResultCallback(new PlatformSdk.PayListener() {
            @Override
            public void onPayResult(int code, XyxConfigManager order, String message) {
                results.add(code);
            }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        DeviceInfo.setHostOverride(null);
    }

    @Test
    public void ordersArePlacedAndStayUnpaidUntilThePlatformPays() throws Exception {
        PayManager pay = PayManager.getInstance();
        pay.orderPay(7, "server-1");                       // price from the fee table
        HashMap<String, String> map = new HashMap<>();
        map.put("", "7");                                  // the form's (hidden) keys
        pay.orderPay(1, map);
        pay.orderPay(7, 600, 1, "role", "role-level", 2, "server", "p8", "", "");

        List<XyxConfigManager> orders = PayBridge.getOrders();
        assertEquals(3, orders.size());
        assertEquals(600, orders.get(0).getPrice());
        assertEquals("[1, 1, 1]", results.toString());
        // the trade id of the map form keeps its pay parameters
        assertNotNull(pay.getPayGiftParam(orders.get(1).getTradeId(), false));
        // no paid order yet (the reply's keys are hidden, so its one key holds the list)
        assertEquals(0, new JSONObject(pay.getUnshippedOrderList()).getJSONArray("").length());

        PayBridge.completePayment(orders.get(0));
        JSONObject unshipped = new JSONObject(pay.getUnshippedOrderList());
        assertEquals(1, unshipped.getJSONArray("").length());
        assertTrue(pay.consumeOrderLocked(orders.get(0).getTradeId()).length() > 0);
        assertEquals("", pay.consumeOrderLocked("unknown"));
    }

    @Test
    public void payFailureWithOneOtherChannelOrdersThroughIt() {
        PayBridge.putPayChannel(new PayError(11, true, new ConfigParser()));
        XyxConfigManager failed = new XyxConfigManager();
        failed.setItemId(7);
        failed.setPrice(600);
        PayManager.getInstance().showPayFailDialog(RuntimeEnvironment.getApplication(), failed);
        assertEquals(1, PayBridge.getOrders().size());
        assertEquals(11, PayBridge.getOrders().get(0).getPayType());
    }

    @Test
    public void serverThatDoesNotConfirmLeavesTheOrderUnpaid() throws Exception {
        final List<String> asked = new ArrayList<>();
        server = LocalServer.start("/", (exchange, body) -> {
            asked.add(exchange.getRequestURI().toString());
            return "{\"state\":\"unknown\"}";
        });
        DeviceInfo.setHostOverride(LocalServer.url(server) + "/order?d=");

        PayManager.getInstance().checkOrderId("T42");
        for (int i = 0; i < 100 && ReportManager.getInstance().parseLegacy("T42") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, asked.size());
        assertEquals(1, ReportManager.getInstance().parseLegacy("T42").getStatus());
    }
}

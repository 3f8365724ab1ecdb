// Stand-in for the payment platform's bridge (com.paysdk.PayBridge). It takes an order, hands out a trade id and
// answers unpaid; only a test's own call to completePayment makes an order paid.
package com.paysdk;

import android.util.SparseArray;

import com.pay.channel.PayError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigParser;
import app.config.PlatformSdk;
import app.config.XyxConfigManager;

public class PayBridge {

    public static final int DEFAULT_PAY_TYPE = 1;

    private static PlatformSdk.PayListener payListener;
    private static PlatformSdk.PayStateListener tradeIdListener;
    private static final SparseArray<PayError> channels = new SparseArray<>();
    private static final List<XyxConfigManager> orders = new ArrayList<>();
    private static int nextTradeId = 1;

    public static void setPayResultCallback(PlatformSdk.PayListener listener) {
        payListener = listener;
    }

    public static void setTradeIdListener(PlatformSdk.PayStateListener listener) {
        tradeIdListener = listener;
    }

    public static int getDefaultPayType() {
        return DEFAULT_PAY_TYPE;
    }

    public static int getMarketType() {
        return 0;
    }

    public static int getPayOperator() {
        return 0;
    }

    public static synchronized PayError getPayChannel(int payType) {
        PayError channel = channels.get(payType);
        if (channel == null && payType == DEFAULT_PAY_TYPE) {
            channel = new PayError(payType, true, new ConfigParser());
            channels.put(payType, channel);
        }
        return channel;
    }

    public static synchronized void putPayChannel(PayError channel) {
        channels.put(channel.getPayType(), channel);
    }

    public static void orderPay(int itemId, int price, int payType, String payParam, String extraInfo) {
        XyxConfigManager order = new XyxConfigManager();
        order.setItemId(itemId);
        order.setPrice(price);
        order.setPayType(payType);
        order.setPayParam(payParam);
        order.setExtraInfo(extraInfo);
        place(order);
    }

    public static void orderPayByJson(String json) {
        XyxConfigManager order = new XyxConfigManager();
        try {
            JSONObject obj = new JSONObject(json);
            order.setPayParam(json);
            order.setItemId(obj.optInt(XyxConfigManager.KEY_ITEM_ID));
            order.setPrice(obj.optInt(XyxConfigManager.KEY_PRICE));
            order.setPayType(obj.optInt("payType", DEFAULT_PAY_TYPE));
        } catch (Exception e) {
            if (tradeIdListener != null) {
                tradeIdListener.onTradeIdFailed();
            }
            return;
        }
        place(order);
    }

    private static void place(XyxConfigManager order) {
        synchronized (PayBridge.class) {
            order.setUrl("T" + (nextTradeId++));
            order.setStatus(1);
            orders.add(order);
        }
        if (tradeIdListener != null) {
            tradeIdListener.onTradeId(order);
        }
        PlatformSdk.getInstance().saveOrder(order);
        if (payListener != null) {
            payListener.onPayResult(1, order, "unpaid");
        }
    }

    public static synchronized List<XyxConfigManager> getOrders() {
        return new ArrayList<>(orders);
    }

    /**
     * Test hook: marks an order paid and reports it.
     */
    public static void completePayment(XyxConfigManager order) {
        order.setStatus(0);
        PlatformSdk.getInstance().saveOrder(order);
        if (payListener != null) {
            payListener.onPayResult(0, order, "paid");
        }
    }

    public static synchronized void reset() {
        payListener = null;
        tradeIdListener = null;
        channels.clear();
        orders.clear();
    }
}

package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.sdk.bridge.SdkManager;

/**
 * 本地订单库（SharedPreferences，每个订单号一条 json）
 */
public class ReportManager {

    public static final String PREFS_NAME = "pay_orders";

    private static final ReportManager sInstance = new ReportManager();

    public static ReportManager getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = SdkManager.instance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void save(XyxConfigManager order) {
        SharedPreferences prefs = prefs();
        if (prefs == null || order == null || order.getOrderId().length() == 0) {
            return;
        }
        prefs.edit().putString(order.getOrderId(), new JSONObject(XyxConfigManager.toSettingsMap(order)).toString()).commit();
    }

    /**
     * 订单号对应的订单，没有时为 null
     */
    public synchronized XyxConfigManager parseLegacy(String orderId) {
        SharedPreferences prefs = prefs();
        String json = prefs == null || orderId == null ? null : prefs.getString(orderId, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
            return new XyxConfigManager(map);
        } catch (Exception e) {
            return null;
        }
    }

    public XyxConfigManager requestTask(String orderId) {
        return parseLegacy(orderId);
    }

    /**
     * 未发货（已支付，状态 0）的订单
     */
    public synchronized List<XyxConfigManager> fetchRecords() {
        List<XyxConfigManager> list = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return list;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            XyxConfigManager order = parseLegacy(entry.getKey());
            if (order != null && order.getStatus() == 0) {
                list.add(order);
            }
        }
        return list;
    }
}

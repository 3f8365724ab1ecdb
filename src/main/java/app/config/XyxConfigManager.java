package app.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 订单记录：订单号、商品、价格、支付方式、状态（0 已支付，1 未支付，2 已关闭）与透传参数
 */
public class XyxConfigManager {

    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_ORDER_TYPE = "orderType";
    public static final String KEY_STATUS = "status";
    public static final String KEY_HOST = "host";
    public static final String KEY_BIZ_INFO = "bizInfo";
    public static final String KEY_PAY_PARAM = "payParam";
    public static final String KEY_EXTRA_INFO = "extraInfo";
    public static final String KEY_CREATE_TIME = "createTime";

    private String orderId = "";
    private int itemId;
    private int price;
    private int payType;
    private int orderType;
    private int status = 1;
    private String host = "";
    private String bizInfo = "";
    private String payParam = "";
    private String extraInfo = "";
    private long createTime = System.currentTimeMillis();

    public XyxConfigManager() {
    }

    public XyxConfigManager(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        orderId = str(map.get(KEY_ORDER_ID));
        itemId = num(map.get(KEY_ITEM_ID), 0);
        price = num(map.get(KEY_PRICE), 0);
        payType = num(map.get(KEY_PAY_TYPE), 0);
        orderType = num(map.get(KEY_ORDER_TYPE), 0);
        status = num(map.get(KEY_STATUS), 1);
        host = str(map.get(KEY_HOST));
        bizInfo = str(map.get(KEY_BIZ_INFO));
        payParam = str(map.get(KEY_PAY_PARAM));
        extraInfo = str(map.get(KEY_EXTRA_INFO));
        String time = map.get(KEY_CREATE_TIME);
        if (!TextUtils.isEmpty(time)) {
            try {
                createTime = Long.parseLong(time);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public static HashMap<String, String> toSettingsMap(XyxConfigManager x) {
        HashMap<String, String> map = new HashMap<>();
        if (x == null) {
            return map;
        }
        map.put(KEY_ORDER_ID, x.orderId);
        map.put(KEY_ITEM_ID, String.valueOf(x.itemId));
        map.put(KEY_PRICE, String.valueOf(x.price));
        map.put(KEY_PAY_TYPE, String.valueOf(x.payType));
        map.put(KEY_ORDER_TYPE, String.valueOf(x.orderType));
        map.put(KEY_STATUS, String.valueOf(x.status));
        map.put(KEY_HOST, x.host);
        map.put(KEY_BIZ_INFO, x.bizInfo);
        map.put(KEY_PAY_PARAM, x.payParam);
        map.put(KEY_EXTRA_INFO, x.extraInfo);
        map.put(KEY_CREATE_TIME, String.valueOf(x.createTime));
        return map;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    // 订单号
    public void setUrl(String orderId) {
        this.orderId = str(orderId);
    }

    public String getTradeId() {
        return orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setHost(String host) {
        this.host = str(host);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = str(bizInfo);
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public void setPayParam(String payParam) {
        this.payParam = str(payParam);
    }

    public String getPayParam() {
        return payParam;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = str(extraInfo);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getCreateTime() {
        return createTime;
    }
}

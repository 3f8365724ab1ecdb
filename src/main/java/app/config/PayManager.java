/*
 * Fronts the payment SDK in two ways: it forwards Android lifecycle and platform calls to the
 * PlatformSdk singleton, and it places orders through PayBridge once a spending-quota check
 * passes. The fullest orderPay variants first record the order's parameters in orderTempInfo and
 * send an analytics event. They then register a trade-id listener that, once a trade id arrives,
 * copies those parameters into payMaps and persists them through PrefsHelper, where
 * getPayGiftParam later reads or removes them by that id. Order records kept by ReportManager are
 * read on worker threads, either blocking on a latch or reporting through UnshippedCallback, and
 * checkOrderId sets a record's status from a server reply.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsCore;
import com.device.DeviceInfo;
import com.pay.channel.PayError;
import com.paysdk.PayBridge;

import app.config2.LogUtils;
import app.config2.PrefsHelper;
import app.config2.StringCipher;
import app.config2.UiThread;
import app.eventbus.http.HttpRequester;
import app.eventbus.registry.Registry;
import app.inject.ServiceLocator;
import app.inject.service.InstallService;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained through Registry via getInstance; its HashMaps are read and written from the caller's
 * thread and from SDK listener callbacks, and this class holds no locks around them.
 */
public class PayManager extends Registry {

    /**
     * Spending-quota state that init opens, isOverQuota consults and recordPaid adds to; every
     * orderPay path passes through a quota check before PayBridge is called.
     */
    public final QuotaTracker quotaTracker = new QuotaTracker();

    /**
     * Static accessor the anonymous trade-id listeners use, so they read whatever map the
     * orderTempInfo field holds when the callback fires.
     */
    public static HashMap orderTempInfoOf(PayManager payManager) {
        return payManager.orderTempInfo;
    }

    /**
     * Static accessor used by the worker thread in getUnshippedOrderListInThread; it returns null
     * until setUnshippedCallback has been called.
     */
    public static UnshippedCallback unshippedCallbackOf(PayManager payManager) {
        return payManager.unshippedCallback;
    }
    /**
     * Per-order parameter maps keyed by trade id and mirrored to preferences. The cache is
     * reloaded from PrefsHelper whenever it is null or empty, and the whole set is rewritten on
     * every put or removal.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap();
    /**
     * Parameters of the latest order. The full orderPay variants replace it through buildPayParams
     * and then add a timestamp and the trade id; clearOrderTempInfo and getPayGiftParam empty it
     * in place.
     */
    private HashMap<String, String> orderTempInfo = new HashMap();
    /**
     * Receiver for getUnshippedOrderListInThread results; while it is null those results are
     * dropped.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Builds the map that becomes orderTempInfo, storing each argument as a string under its own
     * key in positional order. The ten-argument orderPay passes its payType as level and the
     * default pay type as payType; the map-driven one passes priceId as level.
     */
    private HashMap<String, String> buildPayParams(int level, int price, int payType, String roleId, String serverId, int changeBean, String param6, String param7) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 252));
        HashMap<String, String> ret = new HashMap();
        ret.put(ByteStringDecoder.decode(new byte[]{}, 238), "" + level);
        ret.put(StringDecoder2.decode(new byte[]{}, 82), "" + price);
        ret.put(ByteStringDecoder.decode(new byte[]{}, 237), param6);
        ret.put(StringDecoder2.decode(new byte[]{}, 252), "" + payType);
        ret.put(ByteStringDecoder.decode(new byte[]{}, 204), roleId);
        ret.put(StringDecoder2.decode(new byte[]{}, 87), serverId);
        // A non-zero changeBean stores the truncated quotient price / changeBean, so price 650
        // with changeBean 100 gives "6". Zero skips the division, which would throw
        // ArithmeticException, and stores the raw price under a different key.
        if (changeBean != 0) {
            ret.put(StringDecoder2.decode(new byte[]{}, 114), "" + (price / changeBean));
        } else {
            ret.put(ByteStringDecoder.decode(new byte[]{}, 23), "" + price);
        }
        // changeBean is stored in every case, including 0. param7 goes through string
        // concatenation, so a null value is stored as the text "null".
        ret.put(ByteStringDecoder.decode(new byte[]{}, 100), "" + changeBean);
        ret.put(ByteStringDecoder.decode(new byte[]{}, 72), "" + param7);
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 246));
        return ret;
    }

    /**
     * Returns the instance Registry keeps for this class; the cast relies on Registry handing back
     * a PayManager for that key.
     */
    public static PayManager getInstance() {
        return (PayManager) Registry.getInstance(PayManager.class);
    }

    /**
     * A resultCode of 0 stores status 0, and any other code stores status 1. When
     * ReportManager.parseLegacy finds an existing record, that record is updated and saved.
     * Otherwise a new record is created with the order id as its url and a fixed host, saved
     * through PlatformSdk, and a warning is logged.
     */
    public void saveOrderStatus(String orderId, int resultCode) {
        if (resultCode == 0) {
            XyxConfigManager cfg = ReportManager.getInstance().parseLegacy(orderId);
            if (cfg != null) {
                cfg.setStatus(0);
                PlatformSdk.getInstance().saveOrder(cfg);
            } else {
                cfg = new XyxConfigManager();
                cfg.setHost(ByteStringDecoder.decode(new byte[]{}, 255));
                cfg.setUrl(orderId);
                cfg.setStatus(0);
                PlatformSdk.getInstance().saveOrder(cfg);
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 32));
            }
        } else {
            XyxConfigManager cfg2 = ReportManager.getInstance().parseLegacy(orderId);
            if (cfg2 != null) {
                cfg2.setStatus(1);
                PlatformSdk.getInstance().saveOrder(cfg2);
            } else {
                cfg2 = new XyxConfigManager();
                cfg2.setHost(ByteStringDecoder.decode(new byte[]{}, 225));
                cfg2.setUrl(orderId);
                cfg2.setStatus(1);
                PlatformSdk.getInstance().saveOrder(cfg2);
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 5));
            }
        }
    }

    /**
     * This and the following lifecycle methods pass their arguments unchanged to the method of the
     * same name on the PlatformSdk singleton.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PlatformSdk.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PlatformSdk.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PlatformSdk.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PlatformSdk.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PlatformSdk.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PlatformSdk.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PlatformSdk.getInstance().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        PlatformSdk.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        PlatformSdk.getInstance().applicationOnCreate(application);
    }

    /**
     * An empty orderId does nothing, and a null one throws NullPointerException from length().
     * Otherwise the lookup runs on a new thread and this method returns at once, so the outcome
     * only shows up later through saveOrderStatus.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                public void run() {
                    // Queries the order state from the server and stores the result
                    String url = DeviceInfo.encryptToken(StringDecoder2.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 103));
                    JSONObject j = new JSONObject();
                    try {
                        j.put(ByteStringDecoder.decode(new byte[]{}, 39), orderId);
                        // The order id is wrapped in a one-field JSON object, encoded by
                        // StringCipher and appended to the base URL from DeviceInfo.encryptToken.
                        url = url + StringCipher.encode(j.toString());
                        String reString = new HttpRequester().get(url).getContentType();
                        // An empty reply leaves the stored status as it was.
                        if (!TextUtils.isEmpty(reString)) {
                            JSONObject reJO = new JSONObject(reString);
                            // If any expected field is missing or its value does not match, the
                            // order is stored as status 1 and the thread ends.
                            if (!reJO.has(StringDecoder2.decode(new byte[]{}, 209))
                                    || !reJO.getString(ByteStringDecoder.decode(new byte[]{}, 97))
                                    .equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 148))
                                    || !reJO.has(ByteStringDecoder.decode(new byte[]{}, 238))) {
                                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 58), reString);
                                PayManager.this.saveOrderStatus(orderId, 1);
                                return;
                            }
                            // The inner result is itself a JSON string. Only a matching field
                            // value there stores status 0; every other value falls through to
                            // status 1.
                            JSONObject result = new JSONObject(reJO.getString(StringDecoder2.decode(new byte[]{}, 31)));
                            if (result.has(ByteStringDecoder.decode(new byte[]{}, 183))
                                    && result.getString(ByteStringDecoder.decode(new byte[]{}, 233))
                                    .equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 137))) {
                                PayManager.this.saveOrderStatus(orderId, 0);
                                return;
                            }
                            PayManager.this.saveOrderStatus(orderId, 1);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON ends the check here, so no status is saved for that
                        // reply.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Empties the shared map in place, so a map earlier returned by getOrderTempInfo becomes empty
     * too.
     */
    public void clearOrderTempInfo() {
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 44));
        this.orderTempInfo.clear();
    }

    /**
     * Reads one order through ReportManager.requestTask on a worker thread and blocks the caller
     * on a latch until that thread finishes. It returns "" when no record exists and a JSON object
     * string built from the record otherwise. It returns null if building the JSON throws or the
     * wait is interrupted.
     */
    public String consumeOrderLocked(String orderId) {
        final CountDownLatch waiter = new CountDownLatch(1);
        final String[] value = new String[1];
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            XyxConfigManager rod = ReportManager.getInstance().requestTask(orderId);
                            if (rod == null) {
                                value[0] = "";
                                waiter.countDown();
                                return;
                            }
                            JSONObject rObj = new JSONObject();
                            try {
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 66), rod.getOrderId());
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 223), rod.getItemId());
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 229), rod.getPrice());
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 225), rod.getStatus());
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 202), rod.getExtraInfo());
                                value[0] = rObj.toString();
                                waiter.countDown();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                waiter.countDown();
                            }
                        } catch (Throwable th) {
                            // Counting down before rethrowing releases the caller when the lookup
                            // throws, so it does not wait forever.
                            waiter.countDown();
                            throw th;
                        }
                    }
                }).start();
        try {
            // An interruption is only logged, after which the method returns whatever value[0]
            // holds, possibly null.
            waiter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 105) + value[0]);
        return value[0];
    }

    /**
     * Fee info for the default pay type; null when PlatformSdk has no channel registered for that
     * type.
     */
    public ConfigParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    /**
     * The default pay type is fetched from PayBridge on every call and is not cached here.
     */
    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    /**
     * Resolves the channel for payType through PlatformSdk and returns its fee table, or null when
     * no channel exists for that type.
     */
    public ConfigParser getFeeInfo(int payType) {
        PayError payError = PlatformSdk.getInstance().getPayChannel(payType);
        if (payError != null) {
            return payError.getFeeInfo();
        }
        return null;
    }

    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    /**
     * Returns the live map, not a copy, so callers see later updates and any change they make
     * alters the pending order's data.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 205));
        return this.orderTempInfo;
    }

    /**
     * Returns the stored parameter map for orderId, or null when no entry exists or nothing is
     * persisted. Every call clears orderTempInfo first. With isRemove set, the entry is dropped
     * and the remaining entries are written back to preferences, even when none remain.
     */
    public HashMap<String, String> getPayGiftParam(String orderId, boolean isRemove) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 78), ByteStringDecoder.decode(new byte[]{}, 146) + orderId);
        this.orderTempInfo.clear();
        // Reloads from preferences when the cache is null or empty; the second operand is true
        // only for a non-null empty map.
        if (this.payMaps == null || !(this.payMaps == null || !this.payMaps.isEmpty())) {
            this.payMaps = PrefsHelper.getNestedMap(StringDecoder2.decode(new byte[]{}, 151));
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 213));
            // Nothing is persisted, so the method returns before any lookup and leaves payMaps
            // null, which makes the next call try the load again.
            if (this.payMaps == null) {
                return null;
            }
        }
        HashMap<String, String> ret = this.payMaps.get(orderId);
        if (isRemove) {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 190) + orderId);
            this.payMaps.remove(orderId);
            // Each remaining map is turned into a JSONObject, the same form putPayMap gives
            // PrefsHelper.putMap.
            HashMap<String, JSONObject> tempMap = new HashMap();
            for (String s : this.payMaps.keySet()) {
                tempMap.put(s, new JSONObject(this.payMaps.get(s)));
            }
            PrefsHelper.putMap(StringDecoder2.decode(new byte[]{}, 25), tempMap);
        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 7) + this.payMaps.size());
        return ret;
    }

    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }

    /**
     * Blocking variant that reads all records through ReportManager.fetchRecords on a worker
     * thread and waits on a latch. With no records the result carries code -1 and an empty array;
     * otherwise it carries code 200 and one JSON object per record in fetch order. Returns null if
     * building the JSON throws or the wait is interrupted.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch waiter = new CountDownLatch(1);
        final String[] value = new String[1];
        new Thread(
                new Runnable() {
                    public void run() {
                        JSONObject rObj = new JSONObject();
                        List<XyxConfigManager> orders = ReportManager.getInstance().fetchRecords();
                        if (orders == null || orders.size() == 0) {
                            try {
                                rObj.put(StringDecoder2.decode(new byte[]{}, 251), -1);
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 153), new JSONArray());
                                value[0] = rObj.toString();
                                waiter.countDown();
                                return;
                            } catch (JSONException e) {
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 245) + e.toString());
                                waiter.countDown();
                                return;
                            } catch (Throwable th) {
                                // Every exit path counts the latch down, and this branch does so
                                // before rethrowing so the waiting caller is released.
                                waiter.countDown();
                                throw th;
                            }
                        }
                        JSONArray jsonVIP = new JSONArray();
                        try {
                            for (int i = 0; i < orders.size(); i++) {
                                JSONObject order = new JSONObject();
                                order.put(ByteStringDecoder.decode(new byte[]{}, 232), orders.get(i).getOrderId());
                                order.put(StringDecoder2.decode(new byte[]{}, 22), orders.get(i).getItemId());
                                order.put(ByteStringDecoder.decode(new byte[]{}, 91), orders.get(i).getPrice());
                                order.put(StringDecoder2.decode(new byte[]{}, 88), orders.get(i).getPayType());
                                order.put(ByteStringDecoder.decode(new byte[]{}, 98), orders.get(i).getStatus());
                                order.put(ByteStringDecoder.decode(new byte[]{}, 6), orders.get(i).getCreateTime());
                                order.put(StringDecoder2.decode(new byte[]{}, 209), orders.get(i).getExtraInfo());
                                // Writing at index i keeps each JSON entry at the same position as
                                // its record in the fetched list.
                                jsonVIP.put(i, order);
                            }
                            rObj.put(ByteStringDecoder.decode(new byte[]{}, 4), 200);
                            rObj.put(ByteStringDecoder.decode(new byte[]{}, 76), jsonVIP);
                            value[0] = rObj.toString();
                            waiter.countDown();
                        } catch (JSONException e2) {
                            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 245) + e2.toString());
                            waiter.countDown();
                        } catch (Throwable th) {
                            waiter.countDown();
                            throw th;
                        }
                    }
                }).start();
        try {
            waiter.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 95) + value[0]);
        return value[0];
    }


    /**
     * Non-blocking variant of getUnshippedOrderList that returns at once and delivers the result
     * to unshippedCallback on the worker thread. The callback code is 0 when there are no records
     * (the JSON itself carries -1) and 1 when a list was built. It is -1, with an empty list, if
     * building the JSON throws; with no callback set, the result is discarded.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(
                new Runnable() {
                    public void run() {
                        JSONObject rObj = new JSONObject();
                        List<XyxConfigManager> orders = ReportManager.getInstance().fetchRecords();
                        // status becomes 1 only after every record has been added; an exception
                        // part-way through goes to the failure path instead.
                        int status = 0;
                        try {
                            if (orders == null || orders.size() == 0) {
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 229), -1);
                                rObj.put(ByteStringDecoder.decode(new byte[]{}, 126), new JSONArray());
                            } else {
                                JSONArray jsonVIP = new JSONArray();
                                for (int i = 0; i < orders.size(); i++) {
                                    JSONObject order = new JSONObject();
                                    order.put(ByteStringDecoder.decode(new byte[]{}, 124), orders.get(i).getOrderId());
                                    order.put(StringDecoder2.decode(new byte[]{}, 204), orders.get(i).getItemId());
                                    order.put(StringDecoder2.decode(new byte[]{}, 102), orders.get(i).getPrice());
                                    order.put(StringDecoder2.decode(new byte[]{}, 225), orders.get(i).getPayType());
                                    order.put(StringDecoder2.decode(new byte[]{}, 222), orders.get(i).getStatus());
                                    order.put(StringDecoder2.decode(new byte[]{}, 7), orders.get(i).getCreateTime());
                                    order.put(ByteStringDecoder.decode(new byte[]{}, 189), orders.get(i).getExtraInfo());
                                    jsonVIP.put(i, order);
                                }
                                rObj.put(StringDecoder2.decode(new byte[]{}, 1), 200);
                                rObj.put(StringDecoder2.decode(new byte[]{}, 173), jsonVIP);
                                status = 1;
                            }
                        } catch (JSONException e) {
                            // Report an empty list with the failure code
                            try {
                                JSONObject errObj = new JSONObject();
                                errObj.put(StringDecoder2.decode(new byte[]{}, 253), -1);
                                errObj.put(ByteStringDecoder.decode(new byte[]{}, 135), new JSONArray());
                                if (PayManager.unshippedCallbackOf(PayManager.this) != null) {
                                    PayManager.unshippedCallbackOf(PayManager.this).onUnshipped(-1, errObj.toString());
                                }
                            } catch (JSONException e1) {
                                // nothing left to report
                            }
                            // Returning here keeps the failure report from being followed by a
                            // second callback with the partly built object.
                            return;
                        }
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 209) + rObj.toString());
                        if (PayManager.unshippedCallbackOf(PayManager.this) != null) {
                            PayManager.unshippedCallbackOf(PayManager.this).onUnshipped(status, rObj.toString());
                        }
                    }
                }).start();
    }

    /**
     * Sets up PlatformSdk and then opens the quota tracker under the name "quota". Whenever
     * checkQuota throws a RuntimeException, isOverQuota refuses the order.
     */
    public void init(Context context) {
        PlatformSdk.getInstance().init(context);
        quotaTracker.init("quota");
    }

    /**
     * These query and open methods forward to the PlatformSdk singleton and return its answer
     * unchanged.
     */
    public boolean isCertificationed() {
        return PlatformSdk.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return PlatformSdk.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return PlatformSdk.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return PlatformSdk.getInstance().openAppraise();
    }

    public void openCertification(PlatformSdk.CertificationListener listener) {
        PlatformSdk.getInstance().openCertification(listener);
    }

    public void openExitGame() {
        PlatformSdk.getInstance().openExitGame();
    }

    public boolean openMarket(String gamePkgName) {
        return PlatformSdk.getInstance().openMarket(gamePkgName);
    }

    public void openMoreGame() {
        PlatformSdk.getInstance().openMoreGame();
    }

    /**
     * Resolves to orderPay(int, String) with an empty string, so payType is used as a price id in
     * the default fee table.
     */
    public void orderPay(int payType) {
        orderPay(payType, "");
    }

    /**
     * Passes the default pay type as changeBean and an empty roleId to the four-argument overload.
     */
    public void orderPay(int payType, int price) {
        orderPay(payType, price, getDefaultPayType(), "");
    }

    /**
     * The quota check comes first: a refused price returns without contacting PayBridge and gives
     * the caller no signal. extra is sent as an empty string.
     */
    public void orderPay(int payType, int price, int changeBean, String roleId) {
        if (isOverQuota(price)) {
            return;
        }
        PayBridge.orderPay(payType, price, changeBean, roleId, "");
    }

    /**
     * Same quota gate as the four-argument overload, with extra passed through to PayBridge.
     */
    public void orderPay(int payType, int price, int changeBean, String roleId, String extra) {
        if (isOverQuota(price)) {
            return;
        }
        PayBridge.orderPay(payType, price, changeBean, roleId, extra);
    }

    // 未成年人消费限额：超出时提示并不下单；限额无法判断时同样不下单
    public boolean isOverQuota(int price) {
        try {
            return quotaTracker.checkQuota(price);
        } catch (RuntimeException e) {
            // The exception text is logged under the "PayManager" tag before true is returned.
            LogUtils.logWarn("PayManager", e.toString());
            return true;
        }
    }

    // 支付成功后记入已用额度
    public void recordPaid(int price) {
        // The price is carried in AppConfig's type field with status 0, and that record is all
        // recordUsage receives.
        AppConfig paid = new AppConfig();
        paid.setType(price);
        paid.setStatus(0);
        quotaTracker.recordUsage(paid);
    }


    /**
     * Records the order in orderTempInfo, sends an analytics event with device ids and role and
     * server data, registers a trade-id listener, then places the order. The last call goes to
     * orderPay(int, String) with callbackUrl as its second argument, so payType is looked up as a
     * price id in the default fee table. The charged price comes from that entry, the order is
     * silently skipped when the entry is missing, and this method's price only feeds the recorded
     * and reported data.
     */
    public void orderPay(int payType, final int price, final int changeBean, final String roleId, final String roleLevel, final int serverId, final String serverName, final String param8, String callbackUrl, String platformParam) {
        Log.d(StringDecoder2.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 112));
        //构建支付信息
        this.orderTempInfo = buildPayParams(payType, price, getDefaultPayType(), roleId, "" + serverId, changeBean, serverName, param8);

        HashMap<String, String> settings = new HashMap();
        settings.put(ByteStringDecoder.decode(new byte[]{}, 146), DeviceInfo.getDeviceId());
        settings.put(ByteStringDecoder.decode(new byte[]{}, 199), DeviceInfo.getLibraryInstallId());
        settings.put(StringDecoder2.decode(new byte[]{}, 17), roleId);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 93), roleLevel);
        settings.put(StringDecoder2.decode(new byte[]{}, 3), "" + price);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 215), "" + serverId);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 1), param8);
        settings.put(StringDecoder2.decode(new byte[]{}, 130), "" + changeBean);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 130), serverName);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 60), platformParam);

        // The creation time in milliseconds goes into orderTempInfo after buildPayParams has
        // replaced it, so it is persisted with the rest of the order's data.
        this.orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 173), String.valueOf(System.currentTimeMillis()));
        AnalyticsCore.getInstance().event(SdkManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 180), settings);
        // Registered before the order is placed. The listener reads orderTempInfo when the id
        // arrives, not when it is registered.
        setTradeIdListener(new PlatformSdk.PayStateListener() {
            @Override
            public void onTradeIdFailed() {
            }

            @Override
            public void onTradeId(XyxConfigManager config) {
                String orderId = config.getTradeId();
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 164) + orderId);
                // Ids of length 0 or 1 are ignored. So is an empty orderTempInfo, for example
                // after clearOrderTempInfo or getPayGiftParam, and in both cases nothing is
                // persisted.
                if (orderId != null && orderId.length() > 1) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 52));
                    if (PayManager.this.orderTempInfoOf(PayManager.this) != null && !PayManager.this.orderTempInfoOf(PayManager.this).isEmpty()) {
                        // The trade id is put into the map before putPayMap copies it, so the
                        // persisted entry also carries its own id.
                        PayManager.this.orderTempInfoOf(PayManager.this).put(ByteStringDecoder.decode(new byte[]{}, 57), orderId);
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 55), ByteStringDecoder.decode(new byte[]{}, 57) + orderId);
                        PayManager.this.putPayMap(orderId, PayManager.this.orderTempInfoOf(PayManager.this));
                    }
                }
            }
        });
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 85));
        orderPay(payType, callbackUrl);
    }

    public void orderPay(int payType, int price, String roleId) {
        orderPay(payType, price, getDefaultPayType(), roleId);
    }

    public void orderPay(int priceId, String serverId) {
        ConfigParser cp = getDefaultFeeInfo();
        if (cp != null) {
            ConfigParser.ConfigEntry ci = cp.findItemById(priceId);
            if (ci != null) {
                orderPay(priceId, ci.getPriority(), getDefaultPayType(), serverId);
            }
        }
    }

    /**
     * Reads each field from map, using a default when the key is absent, and logs it. It may
     * replace the price from the fee table, then records and reports the order like the
     * ten-argument variant and places it as JSON through orderPay(Map, int). Numeric fields go
     * through Integer.parseInt, so a present but non-numeric value throws NumberFormatException
     * before anything is recorded.
     */
    public void orderPay(int type, HashMap<String, String> map) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 76),  ByteStringDecoder.decode(new byte[]{}, 249));
        int priceId = Integer.parseInt(map.get(ByteStringDecoder.decode(new byte[]{}, 250)) == null ? StringDecoder2.decode(new byte[]{}, 191) : map.get(ByteStringDecoder.decode(new byte[]{}, 118)));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 22) + priceId);
        int price = Integer.parseInt(map.get(ByteStringDecoder.decode(new byte[]{}, 158)) == null ? ByteStringDecoder.decode(new byte[]{}, 157) : map.get(ByteStringDecoder.decode(new byte[]{}, 19)));
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 173) + price);
        // A missing changeBean becomes 0, which makes buildPayParams store the raw price instead
        // of dividing it.
        int changeBean = Integer.parseInt(map.get(ByteStringDecoder.decode(new byte[]{}, 253)) == null ? "0" : map.get(StringDecoder2.decode(new byte[]{}, 157)));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 91) + changeBean);
        String roleId = map.get(ByteStringDecoder.decode(new byte[]{}, 179)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 153));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 111) + roleId);
        String roleLevel = map.get(ByteStringDecoder.decode(new byte[]{}, 101)) == null ? "" : map.get(StringDecoder2.decode(new byte[]{}, 91));
        int serverId = Integer.parseInt(map.get(StringDecoder2.decode(new byte[]{}, 213)) == null ? ByteStringDecoder.decode(new byte[]{}, 194) : map.get(ByteStringDecoder.decode(new byte[]{}, 49)));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 6) + serverId);
        String serverName = map.get(StringDecoder2.decode(new byte[]{}, 223)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 176));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 41) + serverName);
        String param8 = map.get(ByteStringDecoder.decode(new byte[]{}, 202)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 192));
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 40) + param8);
        String param9 = map.get(ByteStringDecoder.decode(new byte[]{}, 101)) == null ? "" : map.get(StringDecoder2.decode(new byte[]{}, 7));
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 140) + param9);
        String userId = map.get(StringDecoder2.decode(new byte[]{}, 189)) == null ? "" : map.get(StringDecoder2.decode(new byte[]{}, 29));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 110) + userId);
        String cpKey = map.get(StringDecoder2.decode(new byte[]{}, 18)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 126));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 39), ByteStringDecoder.decode(new byte[]{}, 235) + cpKey);
        String channel = map.get(ByteStringDecoder.decode(new byte[]{}, 225)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 159));
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 213) + channel);
        String callbackUrl = map.get(ByteStringDecoder.decode(new byte[]{}, 99)) == null ? StringDecoder2.decode(new byte[]{}, 119) : map.get(ByteStringDecoder.decode(new byte[]{}, 191));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 106),  ByteStringDecoder.decode(new byte[]{}, 235) + callbackUrl);
        String extraInfo = map.get(ByteStringDecoder.decode(new byte[]{}, 151)) == null ? "" : map.get(ByteStringDecoder.decode(new byte[]{}, 144));
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 88), ByteStringDecoder.decode(new byte[]{}, 56) + extraInfo);
        // type 0 keeps the caller's price, and any other type looks priceId up in the default fee
        // table. With no fee table the caller's price is kept; with a table that lacks the item,
        // the order is abandoned before anything is recorded.
        if (type == 0) {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 204) ,ByteStringDecoder.decode(new byte[]{}, 61) + type);
        } else {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 86), ByteStringDecoder.decode(new byte[]{}, 143) + type);
            ConfigParser cp = getDefaultFeeInfo();
            if (cp != null) {
                ConfigParser.ConfigEntry ci = cp.findItemById(priceId);
                if (ci == null) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 54));
                    return;
                }
                // The entry's priority becomes the price, and the price and entry name are written
                // back into map, so the order placed below carries the table values.
                price = ci.getPriority();
                String currence = ci.getName();
                map.put(ByteStringDecoder.decode(new byte[]{}, 247), Integer.toString(price));
                map.put(ByteStringDecoder.decode(new byte[]{}, 225), currence);
                // The entry's value is added to map only when the caller supplied no user id.
                if (userId == null || userId.length() <= 0) {
                    map.put(StringDecoder2.decode(new byte[]{}, 156), ci.getValue());
                }
            }
        }
        // priceId is passed as buildPayParams' level argument, so the recorded map stores it under
        // that first key.
        this.orderTempInfo = buildPayParams(priceId, price, getDefaultPayType(), roleId, "" + serverId, changeBean, serverName, param8);
        HashMap<String, String> settings = new HashMap();
        settings.put(ByteStringDecoder.decode(new byte[]{}, 64), DeviceInfo.getDeviceId());
        settings.put(StringDecoder2.decode(new byte[]{}, 135), DeviceInfo.getLibraryInstallId());
        settings.put(ByteStringDecoder.decode(new byte[]{}, 53), roleId);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 219), roleLevel);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 208), "" + price);
        settings.put(ByteStringDecoder.decode(new byte[]{}, 60), "" + serverId);
        settings.put(StringDecoder2.decode(new byte[]{}, 174), param8);
        settings.put(StringDecoder2.decode(new byte[]{}, 202), "" + changeBean);
        settings.put(StringDecoder2.decode(new byte[]{}, 116), serverName);
        settings.put(StringDecoder2.decode(new byte[]{}, 66), callbackUrl);
        // Parsed extraInfo pairs are merged into the analytics settings, and extraInfo is copied
        // into orderTempInfo only when parsing succeeds. A parse failure is logged and the order
        // continues.
        if (extraInfo != null && extraInfo.length() > 0) {
            try {
                settings.putAll(PrefsHelper.parseMap(extraInfo));
                this.orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 69), extraInfo);
            } catch (Exception e) {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 236) + e.toString());
            }
        }
        this.orderTempInfo.put(ByteStringDecoder.decode(new byte[]{}, 57), String.valueOf(System.currentTimeMillis()));
        AnalyticsCore.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 40), settings);

        // Same trade-id handling as the ten-argument variant: an id longer than one character and
        // a non-empty orderTempInfo are both required before the id is stored and the map
        // persisted.
        setTradeIdListener(new PlatformSdk.PayStateListener() {
            @Override
            public void onTradeIdFailed() {
            }

            @Override
            public void onTradeId(XyxConfigManager config) {
                String orderId = config.getTradeId();
                if (orderId != null && orderId.length() > 1 && PayManager.this.orderTempInfoOf(PayManager.this) != null && !PayManager.this.orderTempInfoOf(PayManager.this).isEmpty()) {
                    PayManager.this.orderTempInfoOf(PayManager.this).put(StringDecoder2.decode(new byte[]{}, 56), orderId);
                    PayManager.this.putPayMap(orderId, PayManager.this.orderTempInfoOf(PayManager.this));
                }
            }
        });

        // The order goes out as a copy of map, so the pay-type entry orderPay(Map, int) may add
        // stays out of the caller's map; the price and name written above are already in it.
        orderPay(new HashMap(map), price);
    }

    /**
     * Reads the price under XyxConfigManager.KEY_PRICE via its string form, so Integer 600 and
     * "600" both give 600. A missing price or null info gives 0, and a non-integer string throws
     * NumberFormatException.
     */
    public void orderPay(Map<String, Object> info) {
        Object price = info == null ? null : info.get(XyxConfigManager.KEY_PRICE);
        orderPay(info, price == null ? 0 : Integer.parseInt(price.toString()));
    }

    /**
     * Only non-null info within quota is sent. A missing pay-type entry is filled with the default
     * pay type directly in info, and the map is then serialised through JSONObject and handed to
     * PayBridge.orderPayByJson.
     */
    public void orderPay(Map<String, Object> info, int price) {
        if (info != null && !isOverQuota(price)) {
            if (!info.containsKey(StringDecoder2.decode(new byte[]{}, 21))) {
                Integer payCode = getDefaultPayType();
                info.put(ByteStringDecoder.decode(new byte[]{}, 48), payCode);
            }
            PayBridge.orderPayByJson(new JSONObject(info).toString());
        }
    }

    /**
     * Stores a copy of tempMap under orderId in payMaps, replacing any earlier entry for that id,
     * then rewrites the whole set to preferences.
     */
    public void putPayMap(String orderId, HashMap<String, String> tempMap) {
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 164));
        // Same lazy load as getPayGiftParam, except that an empty store starts a fresh map instead
        // of returning.
        if (this.payMaps == null || !(this.payMaps == null || !this.payMaps.isEmpty())) {
            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 157));
            this.payMaps = PrefsHelper.getNestedMap(StringDecoder2.decode(new byte[]{}, 192));
            if (this.payMaps == null) {
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 173), ByteStringDecoder.decode(new byte[]{}, 101));
                this.payMaps = new HashMap();
            } else {
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 32));
            }
        }
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 220));
        // HashMap.clone makes a shallow copy, so later changes to orderTempInfo do not touch the
        // stored entry; the String values are shared but immutable.
        this.payMaps.put(orderId, (HashMap) tempMap.clone());
        HashMap<String, JSONObject> cacheMap = new HashMap();
        for (String s : this.payMaps.keySet()) {
            cacheMap.put(s, new JSONObject(this.payMaps.get(s)));
        }
        if (!cacheMap.isEmpty()) {
            PrefsHelper.putMap(ByteStringDecoder.decode(new byte[]{}, 42), cacheMap);
        }
    }

    public void setCCertificationListener(PlatformSdk.CertificationListener listener) {
        PlatformSdk.getInstance().setCCertificationListener(listener);
    }

    public void setGameExitCallback(Runnable callback) {
        PlatformSdk.getInstance().setGameExitCallback(callback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        PlatformSdk.getInstance().setOpenExitGameCallback(callback);
    }

    public void setPayResultCallback(PlatformSdk.PayListener listener) {
        PayBridge.setPayResultCallback(listener);
    }

    /**
     * Hands the listener to PayBridge; each full orderPay variant calls this with a new listener
     * for its own order.
     */
    public void setTradeIdListener(PlatformSdk.PayStateListener _payStateListener) {
        PayBridge.setTradeIdListener(_payStateListener);
    }

    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    /**
     * Posts the PlatformSdk call onto the main thread through UiThread instead of calling it on
     * the current thread.
     */
    public void setvivoPrivilegeGame(final Runnable callback) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PlatformSdk.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * Does nothing when ServiceLocator.eventTracker has not been set.
     */
    public void showApproveCommonDialog() {
        InstallService installService = ServiceLocator.eventTracker;
        if (installService != null) {
            installService.showApproveDialog();
        }
    }

    /**
     * Builds a retry dialog for a failed order from pay channels 11 and 10. Each enabled channel
     * gets a button that re-orders a copy of info with that pay type and order type 2. With both
     * channels enabled the dialog is shown, with one the retry is placed directly without a
     * dialog, and with neither nothing is placed.
     */
    public void showPayFailDialog(Context context, XyxConfigManager info) {
        final PromoDialog dialog = new PromoDialog(context);
        PayError paySuccess = PlatformSdk.getInstance().getPayChannel(11);
        PayError payFailed = PlatformSdk.getInstance().getPayChannel(10);
        final String bizInfo = info.getBizInfo();
        // Both retry copies are constructed from this one settings map taken from the failed
        // order.
        HashMap<String, String> configInfo = XyxConfigManager.toSettingsMap(info);
        // The ad-click path reports an analytics event built from orderTempInfo when it holds
        // data. It then sets the original order to status 2, closes it through PlatformSdk and
        // dismisses the dialog.
        dialog.setAdClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        HashMap<String, String> mapData = PayManager.this.getOrderTempInfo();
                        if (!(mapData == null || mapData.isEmpty())) {
                            HashMap<String, String> settings = new HashMap();
                            settings.put(ByteStringDecoder.decode(new byte[]{}, 205), DeviceInfo.getDeviceId());
                            settings.put(StringDecoder2.decode(new byte[]{}, 53), DeviceInfo.getLibraryInstallId());
                            settings.put(StringDecoder2.decode(new byte[]{}, 171), mapData.get(ByteStringDecoder.decode(new byte[]{}, 174)));
                            settings.put(ByteStringDecoder.decode(new byte[]{}, 120), mapData.get(ByteStringDecoder.decode(new byte[]{}, 132)));
                            settings.put(ByteStringDecoder.decode(new byte[]{}, 248), mapData.get(ByteStringDecoder.decode(new byte[]{}, 78)));
                            settings.put(StringDecoder2.decode(new byte[]{}, 174), mapData.get(ByteStringDecoder.decode(new byte[]{}, 57)));
                            settings.put(ByteStringDecoder.decode(new byte[]{}, 215), mapData.get(StringDecoder2.decode(new byte[]{}, 219)));
                            settings.put(ByteStringDecoder.decode(new byte[]{}, 166), mapData.get(ByteStringDecoder.decode(new byte[]{}, 236)));
                            String extraInfo = mapData.get(StringDecoder2.decode(new byte[]{}, 18));
                            if (extraInfo != null && extraInfo.length() > 0) {
                                try {
                                    settings.putAll(PrefsHelper.parseMap(extraInfo));
                                } catch (Exception e) {
                                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 227) + e.toString());
                                }
                            }
                            AnalyticsCore.getInstance().event(SdkManager.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 46), settings);
                        }
                        info.setStatus(2);
                        PlatformSdk.getInstance().closeOrder(info);
                        dialog.dismiss();
                    }
                });

        // payNum counts the enabled channels and payCode keeps the last one enabled: only 11 gives
        // 1 and 11, only 10 gives 1 and 10, and both give 2 and 10.
        int payNum = 0;
        int payCode = 0;
        if (paySuccess != null && paySuccess.isEnabled()) {
            final XyxConfigManager finalInfo = new XyxConfigManager(configInfo);
            finalInfo.setOrderType(2);
            finalInfo.setPayType(11);
            payNum = 1;
            payCode = 11;
            dialog.setPositiveListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            Map<String, Object> payParam = new HashMap();
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 107), finalInfo.getItemId());
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 73), finalInfo.getPrice());
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 43), bizInfo);
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 202), finalInfo.getPayType());
                            payParam.put(StringDecoder2.decode(new byte[]{}, 153), finalInfo.getPayParam());
                            PayManager.this.orderPay(payParam, finalInfo.getPrice());
                        }
                    });
        }
        if (payFailed != null && payFailed.isEnabled()) {
            payCode = 10;

            final XyxConfigManager finalInfo21 = new XyxConfigManager(configInfo);
            finalInfo21.setOrderType(2);
            finalInfo21.setPayType(10);
            payNum++;
            dialog.setNegativeListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            Map<String, Object> payParam = new HashMap();
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 194), finalInfo21.getItemId());
                            payParam.put(ByteStringDecoder.decode(new byte[]{}, 201), finalInfo21.getPrice());
                            payParam.put(StringDecoder2.decode(new byte[]{}, 71), bizInfo);
                            payParam.put(StringDecoder2.decode(new byte[]{}, 180), finalInfo21.getPayType());
                            payParam.put(StringDecoder2.decode(new byte[]{}, 254), finalInfo21.getPayParam());
                            PayManager.this.orderPay(payParam, finalInfo21.getPrice());
                        }
                    });
        }
        if (payNum > 1) {
            dialog.show();
        } else if (payNum == 1) {
            // With one channel, the five-argument orderPay is called with the item id as payType,
            // payCode as changeBean and the pay parameter as roleId, so the quota check still
            // applies.
            orderPay(info.getItemId(), info.getPrice(), payCode, info.getPayParam(), info.getExtraInfo());
        }
    }

    /**
     * Receives the code and JSON text from getUnshippedOrderListInThread, on that method's worker
     * thread.
     */
    public interface UnshippedCallback {
        void onUnshipped(int code, String order);
    }
}

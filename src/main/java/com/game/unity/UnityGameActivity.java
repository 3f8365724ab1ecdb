/*
 * Hosts the Unity player and connects the Unity game to GameSdkFacade in both directions. Calls
 * from Unity land on the public methods. Most of them forward straight to the GameSdkFacade
 * singleton, and some first go through UiThread.runOnMainThread. Results come back asynchronously:
 * facade callbacks and other code post Invocation, DataRecord or String events on the default
 * EventBus, and the main-thread subscribers route them to *CallUnity helpers, which build a text
 * message for UnityPlayer.UnitySendMessage. onCreate registers with EventBus and runs init before
 * anything reads the gameManager field, and every lifecycle override is mirrored into
 * gameLifecycle. Successful payments are also kept in three in-memory lists that Unity reads back
 * and clears one entry at a time.
 */
package com.game.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import ad.banner.ActivityLifecycleDelegate;
import ad.banner.DataRecord;
import ad.banner.GameSdkFacade;
import ad.banner.Invocation;
import app.sdk.activity.ActivityInvoker;
import app.banner.BannerConfig;
import app.sdk.lib.data.prefs.ExtraStore;
import app.config2.LogUtils;
import app.sdk.lib.util.common.PayloadCodec;
import app.config2.UiThread;
import app.ui.DensityUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LifecycleOwner by handing out gameLifecycle's Lifecycle, which lets init register the
 * facade as an observer of that lifecycle.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Assigned only in init from GameSdkFacade.getInstance(). onKeyDown, onKeyUp, onPause,
     * onResume and isExistModule read this field rather than calling getInstance, so they depend
     * on init having run in onCreate.
     */
    public GameSdkFacade gameManager;// 主要API接口

    /**
     * Created by the field initializer, so it already exists when onCreate runs. Each lifecycle
     * override below calls super first and then forwards the same event to this delegate.
     */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);

    /**
     * Log tag used by most LogUtils and Log calls in this class.
     */
    private String TAG = StringDecoder2.decode(new byte[]{}, 251);

    /**
     * Pay ids of successful payments, appended by PayResultCallUnity. Unity reads a copy through
     * GetPayList and removes single entries with ClearPayList. A pay id that succeeds twice is
     * stored twice.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    /**
     * Each entry is the trade id, a decoded separator and the pay id, appended on every successful
     * payment. ClearTradeIdList finds entries by substring, so passing just the trade id part is
     * enough.
     */
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Each entry is the trade id, pay id and payment message joined with decoded separators. The
     * list grows in step with tradeList but is cleared separately through ClearTradeInfoList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();


    /**
     * Reports a permission result to Unity as one JSON object: the request code, the result type
     * and an array with one object per permission. resultType is 0 when all were granted, 1 when
     * denied and the rationale should not be shown, 2 when denied but the user can be asked again,
     * and 3 for any request code other than 1. Any exception is only printed, and then nothing is
     * sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int resultType) {
        try {
            JSONObject result = new JSONObject();
            JSONArray permissionArray = new JSONArray();
            // permissions and grantResults are read by the same index, matching how Android
            // delivers them to onRequestPermissionsResult. Each item is built as text around the
            // permission name and its grant code and then parsed, so a malformed item aborts the
            // whole report.
            for (int i = 0; i < permissions.length; i++) {
                String item = StringDecoder.decode(new byte[]{}, 236) + permissions[i] + StringDecoder.decode(new byte[]{}, 33) + grantResults[i] + StringDecoder.decode(new byte[]{}, 51);
                permissionArray.put(new JSONObject(item));
            }
            result.put(StringDecoder2.decode(new byte[]{}, 94), requestCode);
            result.put(StringDecoder2.decode(new byte[]{}, 99), resultType);
            result.put(StringDecoder2.decode(new byte[]{}, 220), permissionArray);
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 15) + result.toString());
            // The same JSON text that was logged is sent as the message.
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 123), result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ad channel name of a click to Unity. adevent calls it for records whose index is
     * 0.
     */
    public void AdClickedCall(String chId) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 102), chId);
    }

    /**
     * Sends each ad result twice. The first message formats name, success flag, error code, agent,
     * placement id, message, tag and open type into one decoded format string. The second carries
     * the record's own toString. Both go out in this order on the calling thread, which is the
     * main thread when adevent is the caller.
     */
    public void AdResultCall(boolean success, DataRecord datarecord) {
        String message = String.format(StringDecoder2.decode(new byte[]{}, 159), datarecord.getName(), success, datarecord.getErrorCode(), datarecord.getAgent(), datarecord.getPlacementId(), datarecord.getMessage(), datarecord.getTag(), datarecord.getOpenType());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 16), message);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 92), datarecord.toString());
    }

    public boolean CDKeyIsSupport() {
        return GameSdkFacade.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first entry equal to payId, compared after unboxing the Integer. Breaking
     * right after remove also avoids skipping the element that shifts into index i. Example: [5,
     * 7, 5] with payId 5 becomes [7, 5]. An id that is not present leaves the list unchanged.
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes only the first entry that contains tradeId anywhere in its text, not only entries
     * equal to it. Entries hold the trade id followed by the pay id, so the bare trade id from
     * Unity is enough to find one. Later matching entries stay.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match substring removal as ClearTradeIdList, applied to tradeInfoList. The two
     * lists must be cleared separately.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns a snapshot copy of tradeList and logs each entry. An empty list gives an empty
     * array. Nothing is removed here: entries stay until ClearTradeIdList is called for them.
     */
    public String[] GetLostTradeIdList() {

        String[] array = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 79) + tradeList.get(i));
            array[i] = tradeList.get(i);
        }
        return array;
    }

    public String[] GetLostTradeInfoList() {

        // Copy sized to the current list, so later changes to tradeInfoList do not affect the
        // returned array.
        String[] array = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            array[i] = tradeInfoList.get(i);
        }
        return array;
    }

    public int[] GetPayList() {

        // Each Integer is unboxed into the int array in list order, duplicates included.
        int[] array = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            array[i] = payList.get(i);
        }
        return array;
    }

    public void OpenWebGLGame(String url) {
        GameSdkFacade.getInstance().OpenWebGLGame(url);
    }


    /**
     * Builds one text message for Unity from a payment result; event calls it for Invocation code
     * 11. type is compared against three decoded values. Only the first adds the payment to
     * payList, tradeList and tradeInfoList before building the message, and the other two only
     * change the separator text. A type matching none keeps the initial decoded message. type must
     * not be null, because equals is called on it.
     */
    public void PayResultCallUnity(String type, int pay_id, String msg, String trade_id) {
        String message = StringDecoder2.decode(new byte[]{}, 48);
        if (type.equals(StringDecoder2.decode(new byte[]{}, 176))) {
            // Recording happens before the message is sent, so Unity can read the lists as soon as
            // the message arrives.
            payList.add(pay_id);
            tradeList.add(trade_id + StringDecoder.decode(new byte[]{}, 195) + pay_id);
            tradeInfoList.add(trade_id + StringDecoder2.decode(new byte[]{}, 112) + pay_id + StringDecoder.decode(new byte[]{}, 10) + msg);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 210) + trade_id + StringDecoder2.decode(new byte[]{}, 143) + pay_id + StringDecoder2.decode(new byte[]{}, 152) + msg);
            message = pay_id + StringDecoder.decode(new byte[]{}, 138) + msg;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 185))) {
            message = pay_id + StringDecoder2.decode(new byte[]{}, 47) + msg;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 132))) {
            message = pay_id + StringDecoder.decode(new byte[]{}, 45) + msg;
        }

        // The trade id is appended in every branch, including an unmatched type.
        message += StringDecoder2.decode(new byte[]{}, 144) + trade_id;
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 100) + message);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 222), message);
    }


    // 主程接口 *************************

    //结算金币，收益
    public void TJBonus(double totalCoin, int goldType) {
        // Forwards the coin total and gold type unchanged. The String-id overload of TJBonus
        // further down reaches a different facade bonus method.
        GameSdkFacade.getInstance().bonus(totalCoin, goldType);
    }

    //购买
    public void TJBuy(String item, int itemNumber, double priceInVirtualCurrency) {
        GameSdkFacade.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }

    public void TJChargeResult(String result) {
        GameSdkFacade.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventId) {
        GameSdkFacade.getInstance().TJCustomEvent(eventId);
    }

    //事件回传 带参数
    public void TJEventValue(String eventId, HashMap<String, String> params, int val) {
        // Passes the caller's map through as is. The String json overload further down builds the
        // map from JSON first.
        GameSdkFacade.getInstance().TJEventValue(eventId, params, val);
    }

    //支付
    public void TJPay(double totalCost, double coinAmount, int goldType) {
        GameSdkFacade.getInstance().TJPay(totalCost, coinAmount, goldType);
    }

    public void TJPayAndBuy(double totalPrice, String item, int itemQuantity, double price, int virtualCurrencyAmount) {
        GameSdkFacade.getInstance().TJPayAndBuy(totalPrice, item, itemQuantity, price, virtualCurrencyAmount);
    }

    /**
     * Reports the charge result with the facade's default pay type, looked up at call time and
     * placed between the order id and the coin count.
     */
    public void TJPayCharge(String orderIdentifier, int coin, int payResult) {

        GameSdkFacade.getInstance().reportPayResult(orderIdentifier, GameSdkFacade.getInstance().getDefaultPayType(), coin, payResult);
    }

    public void TJProfileSignIn(String user, String uid) {
        GameSdkFacade.getInstance().profileSignIn(user, uid);
    }

    public void TJProfileSignOff() {
        GameSdkFacade.getInstance().profileSignOff();
    }

    //消费
    public void TJUse(String item, int itemNumber, double priceInVirtualCurrency) {
        GameSdkFacade.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }


    /**
     * EventBus subscriber delivered on the main thread for every DataRecord posted to the default
     * bus. Every non-null record is logged. getIndex 0 is forwarded as a click. getIndex 3 becomes
     * an ad result only when getType differs from a decoded value, with getLevel 0 meaning success
     * and any other level failure. Other indexes are logged only, and a null record is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(DataRecord datarecord) {
        if (datarecord != null) {
            String chId = datarecord.getName();
            String statue = datarecord.getType();
            int result = datarecord.getLevel();
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 188) + datarecord.getIndex() + StringDecoder.decode(new byte[]{}, 131) + chId);
            if (datarecord.getIndex() == 0) {
                AdClickedCall(chId);//点击
            } else if (datarecord.getIndex() == 3) {
                // getType must be non-null for index 3, since equals is called on it.
                if (!(statue.equals(StringDecoder.decode(new byte[]{}, 234)))) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 212) + result);
                    if (result == 0) {
                        AdResultCall(true, datarecord);//显示成功
                    } else {
                        AdResultCall(false, datarecord);//显示失败
                    }
                }
            }
        }
    }

    /**
     * The facade exit call is posted through UiThread.runOnMainThread instead of running on the
     * caller's stack.
     */
    public void applicationExit() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reports a certification result to Unity as the code, the raw result and an age. code starts
     * at 1 and age at 0. When a key check passes, the code is read, and only when it is 0 and a
     * payload key exists is that payload run through PayloadCodec.decode and parsed to read the
     * age. A JSONException keeps the values assigned so far, and the finally block still sends
     * them. Null or empty input goes to the else branch instead.
     */
    public void authCertifyCallUnity(String result) {
        LogUtils.logWarn(TAG, result);
        if (!TextUtils.isEmpty(result)) {
            int code = 1;//默认值
            int age = 0;
            try {
                JSONObject target = new JSONObject(result);
                if (target.has(StringDecoder2.decode(new byte[]{}, 174))) {
                    code = target.getInt(StringDecoder2.decode(new byte[]{}, 146));
                    if (code == 0) {
                        if (target.has(StringDecoder.decode(new byte[]{}, 11))) {
                            JSONObject result2 = null;
                            // A payload that does not decode to valid JSON is caught here, so code
                            // stays 0 from the outer read while age stays 0.
                            try {
                                result2 = new JSONObject(PayloadCodec.decode(target.getString(StringDecoder2.decode(new byte[]{}, 20))));

                                if (result2.has(StringDecoder.decode(new byte[]{}, 51))) {
                                    age = result2.getInt(StringDecoder2.decode(new byte[]{}, 105));
                                }
                            } catch (JSONException e) {
                                LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 199));
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 199));
            } finally {
                // Runs after success or a JSONException alike, so Unity gets a reply even for
                // malformed input, for example code 1, the raw text and age 0.
                UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 95), code + StringDecoder2.decode(new byte[]{}, 44) + result + StringDecoder2.decode(new byte[]{}, 157) + age);
            }

        }
        else {
            // Empty or null input is still reported, wrapped between two decoded pieces of text,
            // with no code or age.
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 236) + result + StringDecoder.decode(new byte[]{}, 214));
        }
    }

    public int authState() {
        return GameSdkFacade.getInstance().authState();
    }

    public void cashMoney(int type, String accountId, String userName, float money, int goldType) {
        GameSdkFacade.getInstance().cashMoney(type, accountId, userName, money, goldType);
    }

    public void certification(String fullname, String identity) {
        GameSdkFacade.getInstance().certification(fullname, identity);
    }

    public void checkOrderId(String outOderId) {
        GameSdkFacade.getInstance().checkOrderId(outOderId);
    }

    public void closeAccount() {
        // Posted through UiThread.runOnMainThread, like the other wrappers that touch facade UI:
        // the facade call runs later inside the Runnable, not before this method returns.
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().closeAccount();
            }
        });
    }

    /**
     * adType is captured by the Runnable; it is effectively final, so no copy is needed.
     */
    public void closeAd(String adType) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().closeAd(adType);
            }
        });
    }

    /**
     * Unlike closeAd, this and closeMSGAD call the facade directly on the calling thread.
     */
    public void closeAutoPos(String adPointName) {
        GameSdkFacade.getInstance().closeAutoPos(adPointName);
    }

    public void closeMSGAD(String adPointName) {
        GameSdkFacade.getInstance().closeMSGAD(adPointName);
    }

    public String consumePayOrder(String orderId) {
        return GameSdkFacade.getInstance().consumePayOrder(orderId);
    }

    /**
     * Sends code and content joined by a decoded separator after logging them; event calls it for
     * Invocation code 25.
     */
    public void coolSplashCallUnity(String code, String content) {
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 80) + code + StringDecoder2.decode(new byte[]{}, 27) + content);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 73), code + StringDecoder.decode(new byte[]{}, 239) + content);
    }

    public void downloadApp(String pkgName) {
        GameSdkFacade.getInstance().downloadApp(pkgName);
    }


    /**
     * Main-thread subscriber for Invocation events. It routes each code to the matching *CallUnity
     * method, casting getArgs elements to the types that code carries. Codes 1 and 2 share the
     * user-info handler. Codes 10, 19 and any other unlisted code are dropped without a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Invocation invocation) {
        if (invocation != null) {
            // The casts below require the poster to supply arguments in the listed order and
            // types. For example, login posts new Invocation(0, success), so obj[0] arrives as a
            // Boolean, and a mismatch throws ClassCastException inside this subscriber.
            Object[] obj = invocation.getArgs();
            switch (invocation.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) obj[0]);
                    break;
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) obj[0], (String) obj[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) obj[0]);
                    break;
                case 4:
                    // Casting Object to int unboxes an Integer, so obj[1] must be a non-null
                    // Integer here and in the other int casts.
                    requestGameParamCallUnity((String) obj[0], (int) obj[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((int) obj[0], (int) obj[1], (String) obj[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                // Code 9 carries no arguments, so getArgs is not indexed for it; code 18 below is
                // the same.
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    PayResultCallUnity((String) obj[0], (int) obj[1], (String) obj[2], (String) obj[3]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((int) obj[0], (String) obj[1], (String) obj[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) obj[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((boolean) obj[0], (String) obj[1]);
                    break;
                case 21:
                    msgAdResultCall((String) obj[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) obj[0], (int) obj[1], (String) obj[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) obj[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) obj[0], (String) obj[1]);
                    break;
                case 27:
                    questionnaireUnity((boolean) obj[0]);
                    break;
            }

        }
    }

    public void exposure(String adPoint, String openReason) {
        GameSdkFacade.getInstance().exposure(adPoint, openReason);
    }

    /**
     * Level start, finish and fail reports are all posted through UiThread.runOnMainThread, so
     * their order matches the order of the calls from Unity only as far as that queue keeps it.
     */
    public void failLevel(String levelName, String failedReason) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().failLevel(levelName, failedReason);
            }
        });
    }

    public void finishLevel(String levelName, String level) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().finishLevel(levelName, level);
            }
        });
    }

    public void gameHolidays() {
        GameSdkFacade.getInstance().gameHolidays();
    }

    public void gameSystemBind(String sdkToken, String openid, String unionid, String binded_openid, String binded_unionid, int openType) {
        GameSdkFacade.getInstance().gameSystemBind(sdkToken, openid, unionid, binded_openid, binded_unionid, openType);
    }

    /**
     * Passes 1001 as the first facade argument. gameSystemQuery passes 1002 to the same facade
     * method, so this value alone tells the facade which of the two calls it is.
     */
    public void gameSystemLogin(String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
        GameSdkFacade.getInstance().gameSystemLogin(1001, sdkToken, openid, unionid, inviteCode, openType, appCurUserLevel, payAmount, serverId, appExtraInfos, channelType, vmark, nonce);
    }

    /**
     * Same argument list as gameSystemLogin; only the leading value differs, 1002 instead of 1001.
     */
    public void gameSystemQuery(String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
        GameSdkFacade.getInstance().gameSystemLogin(1002, sdkToken, openid, unionid, inviteCode, openType, appCurUserLevel, payAmount, serverId, appExtraInfos, channelType, vmark, nonce);
    }

    /**
     * Uses 1001 like login but with an empty sdkToken, which makes it behave the same as the
     * token-less gameSystemLogin overload further down.
     */
    public void gameSystemRegister(String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", openid, unionid, inviteCode, openType, appCurUserLevel, payAmount, serverId, appExtraInfos, channelType, vmark, nonce);
    }

    /**
     * Sends 2001 as the leading value together with the map form of the extra infos. The later
     * overload with vmark, nonce and channelType sends no map.
     */
    public void gameSystemReport(String userId, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String vmark, String nonce) {
        GameSdkFacade.getInstance().gameSystemReport(2001, userId, appCurUserLevel, payAmount, serverId, appExtraInfos, vmark, nonce);
    }

    public String getAdPositionParam(String adType, String key) {
        return GameSdkFacade.getInstance().getAdPositionParam(adType, key);
    }

    public String getAndroidId() {
        return GameSdkFacade.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return GameSdkFacade.getInstance().getAppKey();
    }

    public String getAppName() {
        return GameSdkFacade.getInstance().getAppName();
    }

    public String getAppid() {
        return GameSdkFacade.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return GameSdkFacade.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return GameSdkFacade.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameSdkFacade.getInstance().getAutoNodeInfo();
    }

    /**
     * Returns the facade's height for the named banner unchanged.
     */
    public int getBannerHeight(String bannerName) {
        return GameSdkFacade.getInstance().getBannerHeight(bannerName);
    }

    public void getBlackConfig(String bws) {
        GameSdkFacade.getInstance().getBlackConfig(bws);
    }

    public int getButtonType(int value) {
        return GameSdkFacade.getInstance().getButtonType(value);
    }

    public String getBuyChannel() {
        return GameSdkFacade.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameSdkFacade.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        GameSdkFacade.getInstance().getCashConfig();
    }

    public String getChannel() {
        return GameSdkFacade.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return GameSdkFacade.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameSdkFacade.getInstance().getChatList();
    }

    public String getCity() {
        return GameSdkFacade.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return GameSdkFacade.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameSdkFacade.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return GameSdkFacade.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return GameSdkFacade.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return GameSdkFacade.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return GameSdkFacade.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int payId) {
        return GameSdkFacade.getInstance().getDefaultFeeItem(payId);
    }

    /**
     * TJPayCharge calls the facade's getDefaultPayType directly rather than through this wrapper.
     */
    public int getDefaultPayType() {
        return GameSdkFacade.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String shenfenzheng) {
        GameSdkFacade.getInstance().getDhmInfo(shenfenzheng);
    }

    public String getDnid() {
        return GameSdkFacade.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return GameSdkFacade.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        return GameSdkFacade.getInstance().getFeeInfoByType(payType);
    }

    public String getFeeItemByTypeAndId(int payType, int payId) {
        return GameSdkFacade.getInstance().getFeeItemByTypeAndId(payType, payId);
    }

    public int getGiftCtrlFlagUse(int giftId) {
        return GameSdkFacade.getInstance().getGiftCtrlFlagUse(giftId);
    }

    public void getHbGroupMsg(int appId, String userId) {
        GameSdkFacade.getInstance().getHbGroupMsg(appId, userId);
    }

    public int getHideAdFlag() {
        return GameSdkFacade.getInstance().getHideAdFlag();
    }

    public String getImei() {
        return GameSdkFacade.getInstance().getImei();
    }

    public String getImsi() {
        return GameSdkFacade.getInstance().getImsi();
    }

    public void getIntegralData() {
        GameSdkFacade.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) {
        GameSdkFacade.getInstance().getInviteDevoteList(pageIndex, pageSize);
    }

    public void getInviteDrawList(int pageIndex, int pageSize) {
        GameSdkFacade.getInstance().getInviteDrawList(pageIndex, pageSize);
    }

    public void getInviteInfo() {
        GameSdkFacade.getInstance().getInviteInfo();
    }

    public String getIp() {
        return GameSdkFacade.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameSdkFacade.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameSdkFacade.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return GameSdkFacade.getInstance().getLaunchOption();
    }


    /**
     * Returns the delegate's Lifecycle, not one owned by this activity. The facade added as an
     * observer in init therefore follows the states that gameLifecycle drives.
     */
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }


    public void getLostOrderData() {
        GameSdkFacade.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameSdkFacade.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return GameSdkFacade.getInstance().getLsn();
    }

    public void getMailConfig(String mWebSocketEnable) {
        GameSdkFacade.getInstance().getMailConfig(mWebSocketEnable);
    }

    public int getMarketType() {
        return GameSdkFacade.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return GameSdkFacade.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return GameSdkFacade.getInstance().getNativeData(key);
    }


    public int getNetState() {
        return GameSdkFacade.getInstance().getNetState();
    }

    public String getOaid() {
        return GameSdkFacade.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameSdkFacade.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String orderId) {
        GameSdkFacade.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        GameSdkFacade.getInstance().getOrderDataV3(orderId);
    }

    public String getPkgName() {
        return GameSdkFacade.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameSdkFacade.getInstance().getPrjid();
    }

    public void getProdouctData() {
        GameSdkFacade.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameSdkFacade.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return GameSdkFacade.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameSdkFacade.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return GameSdkFacade.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameSdkFacade.getInstance().getReportUserData();
    }

    public String getSignature() {
        return GameSdkFacade.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return GameSdkFacade.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameSdkFacade.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameSdkFacade.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return GameSdkFacade.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return GameSdkFacade.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameSdkFacade.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return GameSdkFacade.getInstance().getUpdateInfo();
    }

    /**
     * The result arrives asynchronously: the callback posts Invocation code 1 with success and
     * msg, and event then routes it on the main thread to getUserInfoResultCallUnity.
     */
    public void getUserInfo(int now) {
        GameSdkFacade.getInstance().getUserInfo(now, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new Invocation(1, success, msg));
            }
        });
    }

    /**
     * Appends one of two decoded suffixes to msg depending on success and sends the result. A null
     * msg becomes the text null through string concatenation rather than failing.
     */
    public void getUserInfoResultCallUnity(boolean success, String msg) {
        String action = msg;
        if (success) {
            action = action + StringDecoder.decode(new byte[]{}, 24);
        } else {
            action = action + StringDecoder.decode(new byte[]{}, 199);
        }

        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 203) + action);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 62), action);
    }

    public void getUserSysInfo(String nodeKey) {
        GameSdkFacade.getInstance().getUserSysInfo(nodeKey);
    }

    public String getUuid() {
        return GameSdkFacade.getInstance().getUuid();
    }


    public void getVerForNet() {
        GameSdkFacade.getInstance().getVerForNet();
    }

    public String getVerName() {
        return GameSdkFacade.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return GameSdkFacade.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int appId) {
        GameSdkFacade.getInstance().getWeChatInfo(appId);
    }

    public String getWifiSSID() {
        return GameSdkFacade.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameSdkFacade.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String command) {
        return GameSdkFacade.getInstance().grantedPermission(command);
    }

    public void hideUpdateWin() {
        GameSdkFacade.getInstance().hideUpdateWin();

    }


    public boolean identityCardVerification(String identityCard) {
        return GameSdkFacade.getInstance().identityCardVerification(identityCard);

    }

    // 初始化 *************************
    public void init() {

        // The activity is handed to ActivityInvoker before the facade is set up, so anything using
        // ActivityInvoker afterwards, such as showYXDebugDialog, sees this instance.
        ActivityInvoker.getInstance().setActivity(this);

        // After this line, gameManager and getInstance() refer to the same object, so the methods
        // that mix both forms agree.
        this.gameManager = GameSdkFacade.getInstance();
        gameManager.initContext(this);
        // Registering with getLifecycle() links the facade to gameLifecycle's lifecycle rather
        // than to the activity's own; it has to follow initContext so the facade already has its
        // context.
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int wxAppId) {
        GameSdkFacade.getInstance().initGameConfig(wxAppId);
    }

    public void inviteADReport(int recordId) {
        GameSdkFacade.getInstance().inviteADReport(recordId);

    }

    public void inviteBindWX(String wxOpenId, String wxUnionId, String name, String icon) {
        GameSdkFacade.getInstance().inviteBindWX(wxOpenId, wxUnionId, name, icon);
    }

    public void inviteGetRankInfo() {
        GameSdkFacade.getInstance().inviteGetRankInfo();

    }

    public void inviteLogin() {
        GameSdkFacade.getInstance().inviteLogin();

    }

    public void invitePassReport(int recordId) {
        GameSdkFacade.getInstance().invitePassReport(recordId);

    }

    public void inviteShare() {
        GameSdkFacade.getInstance().inviteShare();

    }

    public void inviteVisit() {
        GameSdkFacade.getInstance().inviteVisit();

    }

    /**
     * Forwards the type and amount unchanged; amount limits and currency rules stay with the
     * facade.
     */
    public void inviteWithDraw(int type, float wangcash3) {
        GameSdkFacade.getInstance().inviteWithDraw(type, wangcash3);
    }


    public boolean isAdBeOpenInLevel(String adPoint, int curLevelId) {
        return GameSdkFacade.getInstance().isAdBeOpenInLevel(adPoint, curLevelId);
    }

    public boolean isAdReady(String adType) {
        return GameSdkFacade.getInstance().isAdReady(adType);
    }

    public boolean isAdTypeExist(String adType) {
        return GameSdkFacade.getInstance().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String itemID) {
        return GameSdkFacade.getInstance().isBillingPointExist(itemID);
    }

    /**
     * Uses the gameManager field instead of getInstance(), which is the same object only after
     * init has run.
     */
    public boolean isExistModule(String modulesName) {
        return this.gameManager.isExistModule(modulesName);
    }

    public boolean isMoreGameBtn() {
        return GameSdkFacade.getInstance().isMoreGameBtn();
    }


    public boolean isPayReady() {
        return GameSdkFacade.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return GameSdkFacade.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return GameSdkFacade.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int reportish, String d) {
        GameSdkFacade.getInstance().kafkaReport(reportish, d);
    }

    /**
     * The callback drops msg and posts Invocation code 0 with only the success flag. event reads
     * obj[0] as a Boolean for that code.
     */
    public void login(int loginParam) {
        GameSdkFacade.getInstance().login(loginParam, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new Invocation(0, success));
            }
        });
    }

    /**
     * Posts Invocation code 2, which event handles exactly like code 1 from getUserInfo, so Unity
     * cannot tell the two sources apart.
     */
    public void loginAndGetUserInfo(int now) {
        GameSdkFacade.getInstance().loginAndGetUserInfo(now, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new Invocation(2, success, msg));
            }
        });
    }

    /**
     * Picks one of two decoded action strings by the success flag and sends it; called for
     * Invocation code 0.
     */
    public void loginResultCallUnity(boolean success) {
        String action;
        if (success) {
            action = StringDecoder.decode(new byte[]{}, 118);
        } else {
            action = StringDecoder.decode(new byte[]{}, 121);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 227), action);
    }

    /**
     * Called for Invocation code 21; the message is passed to Unity unchanged after logging.
     */
    public void msgAdResultCall(String msg) {
        Log.e(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 251) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 155), msg);
    }

    public String nativeGetConfigString() {
        return GameSdkFacade.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int totalCoins) {
        GameSdkFacade.getInstance().netCashAwardCoins(totalCoins);

    }

    public void netCashBindAL(String accountId) {
        GameSdkFacade.getInstance().netCashBindAL(accountId);
    }

    public void netCashBindWX(String exAwardDrawIds, String wxOpenId, String wxUnionId, String name) {
        GameSdkFacade.getInstance().netCashBindWX(exAwardDrawIds, wxOpenId, wxUnionId, name);
    }

    public void netCashCustomWithDraw(String accountId, float cashCustom) {
        GameSdkFacade.getInstance().netCashCustomWithDraw(accountId, cashCustom);

    }

    public void netCashEnterWallet() {
        GameSdkFacade.getInstance().netCashEnterWallet();

    }

    public void netCashGetCoins() {
        GameSdkFacade.getInstance().netCashGetCoins();

    }

    public void netCashGetNewWithDraw(String virtualCurrencyName, String wkcashAccount, float wcashWithDrawValue) {
        GameSdkFacade.getInstance().netCashGetNewWithDraw(virtualCurrencyName, wkcashAccount, wcashWithDrawValue);

    }

    public void netCashGetPiggly() {
        GameSdkFacade.getInstance().netCashGetPiggly();

    }

    public void netCashGetPigglyInfo() {
        GameSdkFacade.getInstance().netCashGetPigglyInfo();

    }

    public void netCashGetRecordRequire(String accountId) {
        GameSdkFacade.getInstance().netCashGetRecordRequire(accountId);

    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, int drawCashVal) {
        GameSdkFacade.getInstance().netCashGetRequireWithDraw(userACCOUNTTYPE, userACCOUNT, drawCashVal);

    }

    public void netCashGetUserInfo(String accountId, String wxUnionId) {
        GameSdkFacade.getInstance().netCashGetUserInfo(accountId, wxUnionId);

    }

    public void netCashGetWithDrawConfig() {
        GameSdkFacade.getInstance().netCashGetWithDrawConfig();

    }

    public void netCashLimitWithdraw(int freeTime, float wdRate) {
        // Supplies a decoded value as the first facade argument. The overload further down takes
        // that argument from the caller as wdOpenId instead.
        GameSdkFacade.getInstance().netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 251), freeTime, wdRate);
    }

    public void netCashLogin() {
        GameSdkFacade.getInstance().netCashLogin();

    }

    public void netCashQuickAward(int wScore, String gameId, int cash) {
        GameSdkFacade.getInstance().netCashQuickAward(wScore, gameId, cash);
    }

    public void netCashWXLogin(String code, String wxOpenId, String wxUnionId, String infoJson) {
        GameSdkFacade.getInstance().netCashWXLogin(code, wxOpenId, wxUnionId, infoJson);
    }

    public void netCashWithDrawCoins(String accountId, int goldType, float coinValue) {
        GameSdkFacade.getInstance().netCashWithDrawCoins(accountId, goldType, coinValue);

    }

    public void netCashWithdraw(int freeTime, float wdRate) {
        // Same pattern as netCashLimitWithdraw: the first argument is a fixed decoded value here
        // and caller-supplied in the three-argument overload.
        GameSdkFacade.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 190), freeTime, wdRate);
    }

    /**
     * All parameters are final so the Runnable can capture them. params is handed over as the same
     * HashMap reference.
     */
    public void notifyNotification(final int id, final String broadcastType, final long modelVal, final int adPoint, final HashMap<String, String> params) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().notifyNotification(id, broadcastType, modelVal, adPoint, params);
            }
        });
    }

    // 其它Activity相关 *************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the delegate gets the same result along with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Joins the success flag as true or false and content with a decoded separator; called for
     * Invocation code 20.
     */
    public void onAdStart(boolean success, String content) {
        String message = "";
        message += Boolean.toString(success) + StringDecoder2.decode(new byte[]{}, 29) + content;

        Log.e(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 133) + message);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 155), message);
    }


    /**
     * super is not called, so the default back handling of finishing the activity does not happen.
     * The press only triggers gameLifecycle.onRestart.
     */
    @Override
    public void onBackPressed() {

        gameLifecycle.onRestart();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation comes from BannerConfig and is set before super.onCreate. Any exception
            // here is swallowed, and the default orientation stays.
            setRequestedOrientation(BannerConfig.getCoreInstance().getOrientation());
        } catch (Exception e) {

        }
        // Resets the tap counters used by the overlay added in test, so each new instance starts a
        // fresh tap run.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registration and init both come before gameLifecycle.onCreate, so events posted and
        // facade calls made from that point on find this activity subscribed and gameManager set.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);

        try {
            // Both BannerConfig lookups share one try block, so an exception in the first also
            // skips the force-update check.
            if (BannerConfig.getCoreInstance().shouldHideUpdateWin()) {
                this.hideUpdateWin();
            }

            boolean isForce = BannerConfig.getCoreInstance().isForceUpdate();
            // Force update is only ever switched on from here, never explicitly off.
            if (isForce) {
                GameSdkFacade.getInstance().setForceUpdate(isForce);
            }
        } catch (Exception e) {

        }


        GameSdkFacade.getInstance().setExitCallBack(new GameSdkFacade.ExitCallback() {
            @Override
            public void onExit() {
                LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 193));
                // When the facade reports an exit, the inherited Unity player is destroyed.
                mUnityPlayer.destroy();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so the default EventBus stops delivering Invocation,
        // DataRecord and String events to a finished activity.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the facade reports keys disabled, the method returns false without calling super,
        // so the key is not passed on through the base activity and counts as unhandled.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so a key is either blocked or passed on for both its down and up
        // events while the flag stays the same.
        if (!gameManager.getKeyEnable()) {
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super runs first, then the delegate gets the new intent with this activity.
        gameLifecycle.onNewIntent(this, intent);
    }


    public void onPageEnd(final String pageName) {
        // Page start and end reports are posted through UiThread.runOnMainThread like the level
        // reports.
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off with 0 as the second argument as soon as the activity pauses.
        // onResume turns them back on with 600L, so keys stay blocked from pause until the facade
        // applies that resume call.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    //Activity对应的动态处理权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any request code other than 1 is reported as type 3 with the raw results and returns
        // before super is called.
        if (requestCode != 1) {
            //这里增加一种权限处理结果类型为“3” 类型，表示任意权限处理的结果均返回
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        if (requestCode == 1) {
            // On API levels below M, nothing is sent to Unity for request code 1; only super runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isReject = false;
                // A single denial among several permissions marks the whole request as rejected.
                // Example: [A, B] with [GRANTED, DENIED] sets isReject and skips type 0.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isReject = true;
                    }
                }
                if (!isReject) {//用户同意了权限申请
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);

                } else {//用户没有同意权限申请
                    // Only the first permission decides between types 1 and 2, even when a
                    // different permission was the one denied.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {//用户勾选了请勿提醒，或者系统默认用户勾选了请勿提醒
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {//用户没有勾选请勿提醒，可以再次申请
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are restored to the facade's own isKey() value, not forced on, with 600L as the
        // second argument.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Focus is reported as gained on every resume, which also forwards it to gameLifecycle
        // through the override below.
        this.onWindowFocusChanged(true);

        // test runs on every resume, so each resume adds another overlay view to the content.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus state is forwarded after super so the Unity player handles it first.
        gameLifecycle.onFocusChanged(hasFocus);
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 214));
    }

    public void openActivityNotice() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openActivityWeb(url, title);
            }
        });
    }


    public void openAd(final String strCh) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openAd(strCh);
            }
        });
    }


    public void openAppraise() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openAppraise();
            }
        });
    }

    /**
     * Calls the facade directly, unlike the page-opening methods around it that post to the main
     * thread.
     */
    public void openAuth() {
        GameSdkFacade.getInstance().openAuth();
    }


    public void openAutoPos(String adPointName) {
        GameSdkFacade.getInstance().openAutoPos(adPointName);
    }

    public void openClientCenter(String serverName, String serverQQ, boolean pay) {
        GameSdkFacade.getInstance().openClientCenter(serverName, serverQQ, pay);
    }


    public void openDB() {
        GameSdkFacade.getInstance().openDB();
    }


    /**
     * Returns the facade's int result unchanged; openZfbDp uses the same call with a scheme read
     * from assets.
     */
    public int openDeepLink(String scheme) {

        return GameSdkFacade.getInstance().openDeepLink(scheme);
    }

    public void openDialogWeb(final String url, final String title) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openDialogWeb(url, title);
            }
        });
    }


    public void openExitGame() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        GameSdkFacade.getInstance().openIntegralActivity();
    }

    public void openMarket(final String url) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String pkg) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openMarketPlus(url, pkg);
            }
        });
    }

    public void openMiniProgram(final String oriId, final String path) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openMiniProgram(oriId, path);
            }
        });
    }

    public void openMoreGame() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openMoreGame();
            }
        });
    }

    /**
     * Both integral-activity variants call the facade directly on the calling thread.
     */
    public void openNewIntegralActivity(final String invitercode) {
        GameSdkFacade.getInstance().openNewIntegralActivity(invitercode);
    }

    public void openNewIntegralActivityV3(final String invitercode) {
        GameSdkFacade.getInstance().openNewIntegralActivityV3(invitercode);
    }


    public boolean openNotificationSettings() {

        return GameSdkFacade.getInstance().openNotificationSettings();
    }


    public void openPrivacyPolicy() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(final String url) {

        GameSdkFacade.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(final String content) {

        GameSdkFacade.getInstance().openQuestionnaire(content);
    }

    public void openRank() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(final String url) {

        GameSdkFacade.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The callback ignores success and parses msg as JSON to read content and title. If parsing
     * fails, both stay empty and Invocation code 22 is still posted, so Unity always gets a reply.
     */
    public void openWxCustomer(final String imgUrl, final String name) {

        GameSdkFacade.getInstance().openWxCustomer(imgUrl, name, new GameSdkFacade.ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                String content = "";
                String title = "";
                try {
                    JSONObject target = new JSONObject(msg);
                    content = target.getString(StringDecoder.decode(new byte[]{}, 162));
                    title = target.getString(StringDecoder.decode(new byte[]{}, 34));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new Invocation(22, content, title));
            }
        });
    }

    /**
     * Sends content and title joined with a decoded separator, in that order.
     */
    public void openWxCustomerResultCallUnity(String content, String title) {

        String show = content + StringDecoder.decode(new byte[]{}, 9) + title;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 16) + show);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 17), show);
    }


    /**
     * The tag and all four geometry values are captured by the Runnable and passed to the facade
     * unchanged.
     */
    public void openYsAd(String tag, int x, int y, int width, int heietht) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().openYsAd(tag, x, y, width, heietht);
            }
        });
    }

    /**
     * Reads the scheme from an asset file named by a decoded string and opens it through the
     * facade's deep-link call, returning that result.
     */
    public int openZfbDp() {
        String scheme = getAssetsFileData(StringDecoder2.decode(new byte[]{}, 79));
        int results = GameSdkFacade.getInstance().openDeepLink(scheme);
        return results;
    }

    /**
     * Every orderPay variant and orderPayWithType posts its facade call to the main thread through
     * UiThread.runOnMainThread.
     */
    public void orderPay(final int payId) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPayWithType(final int payId, final int payType, final int orderType, final String extInfo) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().orderPayWithType(payId, payType, orderType, extInfo);
            }
        });
    }

    public void pullLaunchAppList(String appName) {
        GameSdkFacade.getInstance().pullLaunchAppList(appName);
    }


    public void pvpAdReport(int recordId) {
        GameSdkFacade.getInstance().pvpAdReport(recordId);
    }

    public void pvpBindWX(String wxOpenId, String wxUnionId, String name) {
        GameSdkFacade.getInstance().pvpBindWX(wxOpenId, wxUnionId, name);
    }

    public void pvpGameStart(String roomId) {
        GameSdkFacade.getInstance().pvpGameStart(roomId);
    }

    public void pvpLogin(String wxOpenId, String wxUnionId, String name) {
        GameSdkFacade.getInstance().pvpLogin(wxOpenId, wxUnionId, name);
    }

    public void pvpReceiveAward(String recordId) {
        GameSdkFacade.getInstance().pvpReceiveAward(recordId);
    }

    public void pvpTicketReport(int round, int difficulty) {
        GameSdkFacade.getInstance().pvpTicketReport(round, difficulty);
    }

    public void pvpWithDraw(String recordId) {
        GameSdkFacade.getInstance().pvpWithDraw(recordId);
    }

    public void pvpWithDrawList(int pageIndex, int pageSize) {
        GameSdkFacade.getInstance().pvpWithDrawList(pageIndex, pageSize);
    }


    /**
     * "" + isNew sends the text true or false; called for Invocation code 27.
     */
    public void questionnaireUnity(boolean isNew) {

        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 139) + isNew);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 107), "" + isNew);
    }


    public boolean redeemEnable() {
        return GameSdkFacade.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        GameSdkFacade.getInstance().replenishmentPayOrder();
    }


    public void reportAbTestAction(String tagLogairty) {
        GameSdkFacade.getInstance().reportAbTestAction(tagLogairty);
    }

    public void reportBalance(int balance, int currencyType) {
        GameSdkFacade.getInstance().reportBalance(balance, currencyType);
    }

    public void reportIntegral(String integral) {
        GameSdkFacade.getInstance().reportIntegral(integral);
    }

    public void reportUserData(String correlativePkgName) {
        GameSdkFacade.getInstance().reportUserData(correlativePkgName);
    }


    /**
     * codeType 0 selects one decoded label and any other value the second. The message is
     * code#label#content, for example "200", codeType 0 and "{}" give "200#<label>#{}".
     */
    public void reportUserDataCallUnity(String code, int codeType, String content) {

        LogUtils.logWarn(TAG, content);
        String action = codeType == 0 ? StringDecoder.decode(new byte[]{}, 245) : StringDecoder.decode(new byte[]{}, 170);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 17), code + "#" + action + "#" + content);
    }

    public void reportUserGameInfo(String nodeName, String inArgs, int value, String spa, String surveyFlag, String serviceBack, int feedback, int flag, String a) {
        GameSdkFacade.getInstance().reportUserGameInfo(nodeName, inArgs, value, spa, surveyFlag, serviceBack, feedback, flag, a);
    }


    /**
     * Passes config through unchanged; called for Invocation code 17.
     */
    public void requestApkUpdateCallUnity(String config) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 68), config);
    }


    public void requestCDKeyCallUnity(String id, String msg, String nodeValue) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 110), id + StringDecoder2.decode(new byte[]{}, 53) + msg + StringDecoder.decode(new byte[]{}, 70) + nodeValue);
    }


    /**
     * Puts content first, then error, then type, which differs from the parameter order.
     */
    public void requestCashInfoCallUnity(int error, int type, String content) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 50), content + StringDecoder2.decode(new byte[]{}, 45) + error + StringDecoder2.decode(new byte[]{}, 64) + type);
    }


    /**
     * id is not sent; Unity receives only msg as text.
     */
    public void requestGameParamCallUnity(String id, int msg) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 48), "" + msg);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 54));
        // Sends an empty message; the call itself is the signal. requestGetSceneNameCallUnity
        // below does the same.
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 67), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 50), "");
    }


    /**
     * Joins code, call and groupId with decoded separators; called for Invocation code 12.
     */
    public void requestHbGroupInfoCallUnity(int code, String call, String groupId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 210), code + StringDecoder.decode(new byte[]{}, 138) + call + StringDecoder2.decode(new byte[]{}, 185) + groupId);
    }


    public void requestIntegralDataCallUnity(String code, String content) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 167), code + StringDecoder2.decode(new byte[]{}, 124) + content);
    }


    /**
     * Joins appId, nodeKey and the JSON text; called for Invocation code 8. The pvp variant below
     * has the same shape for code 15.
     */
    public void requestInviteInfoCallUnity(int appId, String nodeKey, String callJson) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 55), appId + StringDecoder.decode(new byte[]{}, 17) + nodeKey + StringDecoder2.decode(new byte[]{}, 223) + callJson);
    }


    public void requestNetCashInfoCallUnity(int code, String serviceCode, String content) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 159), code + StringDecoder2.decode(new byte[]{}, 103) + serviceCode + StringDecoder.decode(new byte[]{}, 166) + content);
    }

    public void requestPermissions(String c) {
        GameSdkFacade.getInstance().requestPermissions(c);
    }


    /**
     * Picks one of two decoded action strings by success; called for Invocation code 3.
     */
    public void requestPushInfoCallUnity(boolean success) {
        String action;
        if (success) {
            action = StringDecoder2.decode(new byte[]{}, 156);
        } else {
            action = StringDecoder2.decode(new byte[]{}, 150);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 49), action);
    }

    public void requestPvpInfoCallUnity(int code, String nodeKey, String callJson) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 46), code + StringDecoder2.decode(new byte[]{}, 130) + nodeKey + StringDecoder2.decode(new byte[]{}, 114) + callJson);
    }


    public void requestQuestionCallUnity(String code, String call) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 113), code + StringDecoder.decode(new byte[]{}, 232) + call);
    }


    public void requestSurveyCallUnity(String code, String content) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 27), code + StringDecoder2.decode(new byte[]{}, 227) + content);
    }


    public void requestXyxConfig(final String json) {

        GameSdkFacade.getInstance().requestXyxConfig(json);
    }


    public void setAccountId(String interstitialGameId) {
        GameSdkFacade.getInstance().setAccountId(interstitialGameId);
    }

    public void setAuthForceClose(boolean isClose) {
        GameSdkFacade.getInstance().setAuthForceClose(isClose);
    }


    public void setConsumeOrderSwitch(boolean isSwitch) {
        GameSdkFacade.getInstance().setConsumeOrderSwitch(isSwitch);
    }

    public void setDomainType(int switchType) {
        GameSdkFacade.getInstance().setDomainType(switchType);
    }

    public void setGameName(String bootImgIdx) {
        GameSdkFacade.getInstance().setGameName(bootImgIdx);
    }

    public void setGameSystemUrl(String url) {
        GameSdkFacade.getInstance().setGameSystemUrl(url);
    }

    public void setHideAdFlag(int hideAdFlag) {
        GameSdkFacade.getInstance().setHideAdFlag(hideAdFlag);
    }

    /**
     * Uses 0 as the second argument, the same value onPause passes when it blocks keys.
     */
    public void setKeyEnable(boolean keyEnable) {
        GameSdkFacade.getInstance().setKeyEnable(keyEnable, 0);
    }


    public void setLogFlag(boolean isLog) {
        GameSdkFacade.getInstance().setLogFlag(isLog);
    }

    public void setNodeInfo(String need) {
        GameSdkFacade.getInstance().setNodeInfo(need);
    }

    public void setPayWxFirst() {
        GameSdkFacade.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        GameSdkFacade.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String sceneName) {
        GameSdkFacade.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String para) {
        GameSdkFacade.getInstance().setTjParameter(para);
    }
    public void setTrackArtifact(String artifact) {
        GameSdkFacade.getInstance().setTrackArtifact(artifact);
    }

    /**
     * The same HashMap reference is handed to the Runnable, so changes the caller makes before it
     * runs reach the facade.
     */
    public void share(final HashMap<String, String> map) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().share(map);
            }
        });
    }


    public void shockPhone() {
        GameSdkFacade.getInstance().shockPhone();
    }

    public void shockPhoneTime(long milliseconds) {
        GameSdkFacade.getInstance().shockPhoneTime(milliseconds);
    }

    public void showMsgAD(final String chId, final String type) {
        GameSdkFacade.getInstance().showMsgAD(chId, type);
    }


    public void showPayFailDialog() {
        GameSdkFacade.getInstance().showPayFailDialog();
    }

    public void showToast(final String strMsg) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                GameSdkFacade.getInstance().showToast(strMsg);
            }
        });
    }


    /**
     * Delegates to ActivityInvoker, which init gave this activity.
     */
    public void showYXDebugDialog() {
        ActivityInvoker.getInstance().invokeActivityMethod();
    }

    public void startLevel(final String levelName) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().startLevel(levelName);
            }
        });
    }

    public void sumbitRankData(final String id, final int flag, final int order, final int clickFlag, final int size) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().sumbitRankData(id, flag, order, clickFlag, size);
            }
        });
    }


    /**
     * Number of taps in the current run on the overlay from test. It is reset to 0 after the fifth
     * tap and set to 1 when a run restarts.
     */
    private int clickTime;
    /**
     * Time in milliseconds of the first tap of the current run. 0 means no run, so the first tap
     * always starts a new one.
     */
    private long clickStartTime;

    /**
     * Adds a transparent 10 dp wide, 60 dp tall overlay at the top right of the content view. Five
     * taps within 2000 ms of the first tap of a run load a class named in ExtraStore, create it,
     * and call one of its methods with this activity. The tap counters are shared with onCreate,
     * which resets them.
     */
    public void test() {

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));


        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();

                // The 2000 ms window is measured from clickStartTime, the first tap of the run,
                // not from the previous tap. Example: taps at 0, 500, 1000, 1500 and 1900 ms count
                // 1 to 5 and trigger; a tap at 2100 ms instead starts a new run with count 1.
                if (currentClickTime - clickStartTime < 2000) {
                    //如果两次间隔小于2秒就累加，否则还原
                    clickTime = clickTime + 1;

                    if (clickTime >= 5) {

                        //进测试菜单用
                        clickTime = 0;
                        clickStartTime = 0;

                        LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 154));

                        String activityName = ExtraStore.getInstance().getString(StringDecoder2.decode(new byte[]{}, 140));
                        LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 129) + activityName);
                        try {
                            // 通过当前全路径获取对应的类
                            Class<?> cls = Class.forName(activityName);
                            // newInstance needs an accessible no-argument constructor. Any
                            // failure, from a missing class to a missing method or an exception
                            // inside it, lands in the catch below and is only logged.
                            Object obj = cls.newInstance();
                            Class[] classArgs = new Class[1];//参数类型
                            classArgs[0] = Activity.class;

                            Object[] objects = new Object[1];//参入的对象值
                            objects[0] = UnityGameActivity.this;

                            // A stored value that is missing or empty falls back to a second
                            // decoded method name.
                            String strF = ExtraStore.getInstance().getStringOrDefault(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 122));
                            if (TextUtils.isEmpty(strF)) {
                                strF = StringDecoder.decode(new byte[]{}, 223);
                            }
                            //调用对象的方法
                            Method method = cls.getMethod(strF, classArgs);
                            // getMethod only finds public methods whose single parameter type is
                            // exactly Activity, and the call passes this activity as that
                            // argument.
                            method.invoke(obj, objects);
                        } catch (Exception e) {
                            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 127) + e.toString());
                        }
                    }

                } else {
                    clickTime = 1;
                    clickStartTime = currentClickTime;
                }
                LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 110) + clickTime);
            }
        });

        // Size is converted from dp so the tap area is the same physical size across screen
        // densities.
        FrameLayout.LayoutParams params_lay = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10), DensityUtil.dpToPx(this, 60));
        params_lay.gravity = Gravity.RIGHT | Gravity.TOP;
        // addContentView places the overlay above the content already shown, where it can receive
        // taps.
        addContentView(frameLayout, params_lay);
    }


    /**
     * Sends code and content wrapped in decoded text after logging them; called for Invocation
     * code 26.
     */
    public void unshippedCallUnity(String code, String content) {
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 111) + code + StringDecoder2.decode(new byte[]{}, 14) + content);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 233) + code + StringDecoder2.decode(new byte[]{}, 220) + content);
    }

    public void updateADCfg() {
        GameSdkFacade.getInstance().updateADCfg();
    }

    public void updateOrderState(String payCode) {
        GameSdkFacade.getInstance().updateOrderState(payCode);
    }

    public void updateOrderStateV3(String payCode) {
        GameSdkFacade.getInstance().updateOrderStateV3(payCode);
    }

    public void useCDKey(String key) {
        GameSdkFacade.getInstance().useCDKey(key);
    }

    public String wordFilter(String key) {
        return GameSdkFacade.getInstance().wordFilter(key);
    }

    public void wordFilterUpdate() {
        GameSdkFacade.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean b, String tag) {
        GameSdkFacade.getInstance().xyxAdClickExposure(b, tag);
    }

    //结算金币，收益
    public void TJBonus(String orderID, int currencyAmount, double amountInCurrency, int payment) {
        GameSdkFacade.getInstance().bonus(orderID, currencyAmount, amountInCurrency, payment);
    }

    public void TJCustomEvent(String eventID, String eventLabel) {
        GameSdkFacade.getInstance().TJCustomEvent(eventID, eventLabel);
    }

    /**
     * Turns a flat JSON object into a String map: each value is read with getString, so numbers
     * and booleans become text, and empty keys are skipped. type -1 sends the map as a custom
     * event, and any other type goes to TJEventValue with type as the value. Example: {"lv":3}
     * with type -1 sends lv="3" to TJCustomEvent. Null or empty json returns without a report, and
     * invalid JSON is only printed.
     */
    public void TJEventValue(String eventID, String json, int type) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            HashMap<String, String> values = new HashMap<String, String>();
            JSONObject target = new JSONObject(json);
            Iterator<?> keys = target.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = target.getString(key);
                if (!TextUtils.isEmpty(key)) {
                    values.put(key, value);
                }
            }
            if (type == -1) {
                GameSdkFacade.getInstance().TJCustomEvent(eventID, values);
            } else {
                GameSdkFacade.getInstance().TJEventValue(eventID, values, type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String orderID, String currencyAmount, int payment) {
        // currencyAmount is parsed with Double.parseDouble, for example "6.00" becomes 6.0.
        // Non-numeric or null text throws, and nothing here catches it.
        GameSdkFacade.getInstance().TJPay(orderID, Double.parseDouble(currencyAmount), payment);
    }

    public void TJPayAndBuy(String orderID, String item, int itemNumber, String priceInVirtualCurrency, int value) {
        // The price arrives as text and is parsed the same way as in TJPay, with the same
        // exceptions for bad input.
        GameSdkFacade.getInstance().TJPayAndBuy(orderID, item, itemNumber, Double.parseDouble(priceInVirtualCurrency), value);
    }


    public void gameSystemLogin(String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
        // Sends 1001 with an empty sdkToken, matching gameSystemRegister.
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", openid, unionid, inviteCode, openType, appCurUserLevel, payAmount, serverId, appExtraInfos, channelType, vmark, nonce);
    }

    public void gameSystemQuery(String openid) {
        // Fills every field except openid with empty strings or zeros and uses 1002 like the full
        // gameSystemQuery.
        GameSdkFacade.getInstance().gameSystemLogin(1002, "", openid, "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemReport(String userId, int appCurUserLevel, int payAmount, int serverId, String vmark, String nonce, String channelType) {
        // Passes vmark, nonce and channelType in that order without an extra-info map, a different
        // facade overload from the map version.
        GameSdkFacade.getInstance().gameSystemReport(2001, userId, appCurUserLevel, payAmount, serverId, vmark, nonce, channelType);
    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, float wdCoinsVal) {
        // Java picks this overload when the third argument is a float and the int version above
        // when it is an int.
        GameSdkFacade.getInstance().netCashGetRequireWithDraw(userACCOUNTTYPE, userACCOUNT, wdCoinsVal);
    }

    public void netCashLimitWithdraw(String wdOpenId, int buffCount, float totalCash) {
        // Here the caller supplies the first facade argument, which the two-argument version fills
        // with a decoded value.
        GameSdkFacade.getInstance().netCashLimitWithdraw(wdOpenId, buffCount, totalCash);
    }

    public void netCashWithdraw(String wdOpenId, int buffCount, float totalCash) {
        GameSdkFacade.getInstance().netCashWithdraw(wdOpenId, buffCount, totalCash);
    }

    public void openAd(String strCh, final int flag, final int y, final int order, final int id) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Adds flag, y, order and id to the channel name and posts to the five-argument
                // facade openAd.
                GameSdkFacade.getInstance().openAd(strCh, flag, y, order, id);
            }
        });
    }

    public void openFeedback(final String json) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().openFeedback(json);
            }
        });
    }

    public void openYsAd(String adType, final int isShow, final int margin, final int height, final int weight, final int maxSize) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This six-argument overload maps to openYsAdLimitSize rather than openYsAd.
                GameSdkFacade.getInstance().openYsAdLimitSize(adType, isShow, margin, height, weight, maxSize);
            }
        });
    }

    public void orderPay(final int payId, final int payType) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, payType);
            }
        });
    }


    /**
     * Copies every key and its getString value into a map, then posts the share to the main
     * thread. Invalid JSON is printed and nothing is shared.
     */
    public void share(String param) {
        try {
            JSONObject target = new JSONObject(param);
            Iterator<String> keys = target.keys();
            final HashMap<String, String> map = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, target.getString(key));
            }
            UiThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameSdkFacade.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String eventID, HashMap<String, String> eventLabel) {
        GameSdkFacade.getInstance().TJCustomEvent(eventID, eventLabel);
    }

    /**
     * Same arity as the token-less gameSystemLogin, but appExtraInfos is a String. The caller's
     * argument type decides which overload runs.
     */
    public void gameSystemLogin(String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, String appExtraInfos, String channelType, String vmark, String nonce) {
        GameSdkFacade.getInstance().gameSystemLogin(1001, "", openid, unionid, inviteCode, openType, appCurUserLevel, payAmount, serverId, appExtraInfos, channelType, vmark, nonce);
    }

    public void orderPay(int payId, String outBizNo) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, outBizNo);
            }
        });
    }

    /**
     * Unlike orderPay(int, String), the leading ints here are payType and orderType, not payId.
     */
    public void orderPay(int payType, int orderType, String outBizNo) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payType, orderType, outBizNo);
            }
        });
    }

    /**
     * The first int is payType and the second payId, the reverse of orderPayWithType, which takes
     * payId first.
     */
    public void orderPay(final int payType, final int payId, final int orderType, final String extInfo) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payType, payId, orderType, extInfo);
            }
        });
    }

    public void orderPay(int payId, int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, payType, billingPointName, item, priceInVirtualCurrency, orderID, categoryID, eventLabel);
            }
        });
    }

    /**
     * Same as the eight-argument version plus a trailing json string for the facade.
     */
    public void orderPay(final int payId, final int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel, String json) {

        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, payType, billingPointName, item, priceInVirtualCurrency, orderID, categoryID, eventLabel, json);
            }
        });
    }

    /**
     * The caller's map is handed to the facade through the Runnable without copying it here.
     */
    public void orderPay(HashMap<String, String> params) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int payId, final HashMap<String, String> params) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(payId, params);
            }
        });
    }

    /**
     * The raw parameter string goes to the facade's String orderPay unparsed.
     */
    public void orderPay(final String params) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkFacade.getInstance().orderPay(params);
            }
        });
    }

    /**
     * Main-thread subscriber for plain String events. The first of three decoded markers found in
     * the string picks the Unity receiver. The string is split on a decoded separator and only
     * element 1 is forwarded, with a decoded prefix added in the second and third branches.
     * Element 1 exists only when the separator appears at least once. Null, empty or unmarked
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String string) {
        if (!TextUtils.isEmpty(string) && string.contains(StringDecoder2.decode(new byte[]{}, 31))) {
            String[] obj = (string.split(StringDecoder.decode(new byte[]{}, 196)));
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 251), obj[1]);
        } else if (!TextUtils.isEmpty(string) && string.contains(StringDecoder2.decode(new byte[]{}, 138))) {
            String[] obj = (string.split(StringDecoder.decode(new byte[]{}, 135)));
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 54) + obj[1]);
        } else if (!TextUtils.isEmpty(string) && string.contains(StringDecoder.decode(new byte[]{}, 237))) {
            String[] obj = (string.split(StringDecoder.decode(new byte[]{}, 145)));
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 104) + obj[1]);
        }

    }


}

package ad.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.evtavia.WebViewActivity2;
import com.obvara.ModuleRegistry;
import com.pay.channel.PayError;
import com.privevex.RealNameRegisterActivity;
import com.sdk.core.AgentManager;

import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import app.ad.util.AppState;
import app.ads.util.DeviceInfo;
import app.analytics.AnalyticsListener;
import app.analytics.AnalyticsManager;
import app.analytics2.AnalyticsTracker;
import app.banner.BannerConfig;
import app.config.ConfigParser;
import app.config.PayManager;
import app.config.PlatformSdk;
import app.config.XyxConfigManager;
import app.config2.AppConfig;
import app.config2.IpCityLocator;
import app.config2.LogUtils;
import app.dialog.ApiClient;
import app.dialog.IdCardValidator;
import app.dialog.MessageActivity;
import app.inject.ServiceLocator;
import app.net.signed.RemoteConfig;
import app.network.util.NetworkUtils;
import app.sdk.bridge.Channel;
import app.sdk.bridge.Position;
import app.sdk.bridge.SdkManager;
import app.sdk.bridge.StatsReporter;
import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;
import app.update.dialog.UpdateDownloadDialog;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API behind every call the game's scripts make (through UnityGameActivity): each member hands the call to the
 * part of the app that does that job; results go back to the game as Invocation / DataRecord events.
 */
public class GameSdkFacade implements DefaultLifecycleObserver {

    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

    public interface ExitCallback {
        void onExit();
    }

    private static final String TAG = "GameSdkFacade";
    private static final int WEB_REQUEST = 0x9002;

    private static final GameSdkFacade instance = new GameSdkFacade();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable keyEnabler = new Runnable() {
        @Override
        public void run() {
            keyEnable = true;
        }
    };
    // the privacy policy and user agreement asked for through SdkManager (by the native bridge)
    private final SdkManager.EventListener documents = new SdkManager.EventListener() {
        @Override
        public void onEvent(Channel type, Position result) {
            if (type == Channel.PRIVACY_CHANNEL) {
                openPrivacyPolicy();
            } else if (type == Channel.AGREEMENT_CHANNEL) {
                openUserAgreement();
            }
        }
    };
    private Activity activity;
    private ExitCallback exitCallback;
    private HashMap<String, String> deeplinkParams;
    private boolean keyEnable = true;
    private boolean key = true;
    private boolean forceUpdate;
    private boolean consumeOrderSwitch;
    private int hideAdFlag;
    private XyxConfigManager failedOrder;
    private String updateInfo = "";

    public static GameSdkFacade getInstance() {
        return instance;
    }

    /** Hands a plugin's result on to the game's callback: success when the result code is 0, with its parameters as JSON. */
    private static ParamsCallback answer(final ResultCallback callback) {
        return new ParamsCallback() {
            @Override
            public void onParams(ParamHolder holder) {
                HashMap<String, String> params = new HashMap<>();
                if (holder != null) {
                    holder.setParams(params);
                }
                callback.onResult(holder != null && holder.getCode() == 0, new JSONObject(params).toString());
            }
        };
    }

    /** Opens a page in the app's web screen; the url goes last, as the screen reads it. */
    private void openWeb(String url, String title, boolean hideClose) {
        Intent intent = new Intent(activity, WebViewActivity2.class);
        if (title != null) {
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 50), title);
        }
        if (hideClose) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 102), String.valueOf(hideClose));
        }
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 243), url);
        activity.startActivityForResult(intent, WEB_REQUEST);
    }

    /**
     * Sends a request that no part of the app serves to the game's server (ApiClient, path "/" + action) and hands the
     * answer back to the game as event {@code code} in the shape UnityGameActivity reads it; code 0 expects no answer.
     */
    private void request(final int code, final String action, final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = ApiClient.getInstance().post("/" + action, params);
                int result = answer.optInt("code", -1);
                String text = answer.toString();
                Object type = params.length > 1 && params[1] instanceof Integer ? params[1] : 0;
                Object[] args;
                if (code == 0) {
                    return;
                } else if (code == 5) {
                    args = new Object[]{result, type, text};
                } else if (code == 23) {
                    args = new Object[]{String.valueOf(result), type, text};
                } else if (code == 6 || code == 13 || code == 16 || code == 26) {
                    args = new Object[]{String.valueOf(result), text};
                } else if (code == 14) {
                    args = new Object[]{String.valueOf(result), answer.optString("msg"), text};
                } else if (code == 24) {
                    args = new Object[]{text};
                } else {
                    args = new Object[]{result, action, text};
                }
                EventBus.getDefault().post(new Invocation(code, args));
            }
        }).start();
    }

    /** The analytics plugins that track levels, pages, virtual currency and accounts. */
    private static List<AnalyticsTracker> trackers() {
        List<AnalyticsTracker> trackers = new ArrayList<>();
        for (AnalyticsListener listener : AnalyticsManager.getInstance().getListeners()) {
            if (listener instanceof AnalyticsTracker) {
                trackers.add((AnalyticsTracker) listener);
            }
        }
        return trackers;
    }

    private static String feeItem(ConfigParser fees, int payId) {
        ConfigParser.ConfigEntry item = fees == null ? null : fees.findItemById(payId);
        return item == null ? "" : item.getName();
    }

    /** Orders an item of the default fee table at its price, as PayManager.orderPay(int, String) does; no item, no order. */
    private static void orderFeeItem(int payId, int payType, String payParam) {
        ConfigParser fees = PayManager.getInstance().getDefaultFeeInfo();
        ConfigParser.ConfigEntry item = fees == null ? null : fees.findItemById(payId);
        if (item != null) {
            PayManager.getInstance().orderPay(payId, item.getPriority(), payType, payParam);
        }
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        this.deeplinkParams = params;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public int authState() {
        return PayManager.getInstance().isCertificationed() ? 1 : 0;
    }

    public void bonus(String orderID, int currencyAmount, double amountInCurrency, int payment) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.bonus(orderID, currencyAmount, amountInCurrency, payment);
        }
    }

    public void bonus(double totalCoin, int goldType) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.bonus(totalCoin, goldType);
        }
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.buy(item, itemNumber, priceInVirtualCurrency);
        }
    }

    public void cashMoney(int type, String accountId, String userName, float money, int goldType) {
        request(5, "cashMoney", "type", type, "accountId", accountId, "userName", userName, "money", money, "goldType", goldType);
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void certification(String fullname, String identity) {
        if (!identityCardVerification(identity)) {
            EventBus.getDefault().post(new Invocation(24, ""));
            return;
        }
        request(24, "certification", "name", fullname, "idCard", identity);
    }

    public void checkOrderId(String outOderId) {
        PayManager.getInstance().checkOrderId(outOderId);
    }

    public void closeAccount() {
        request(0, "closeAccount");
    }

    public void closeAd(String adType) {
        AdManager.getInstance2().closeAd(adType);
    }

    public void closeAutoPos(String adPointName) {
        AdManager.getInstance2().hideOverlayContainer();
    }

    public void closeMSGAD(String adPointName) {
    }

    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }

    public void downloadApp(String pkgName) {
    }

    public void exposure(String adPoint, String openReason) {
    }

    public void failLevel(String levelName, String failedReason) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.failLevel(levelName, failedReason);
        }
    }

    public void finishLevel(String levelName, String level) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.finishLevel(levelName, level);
        }
    }

    public void gameHolidays() {
        request(0, "gameHolidays");
    }

    public void gameSystemBind(String sdkToken, String openid, String unionid, String binded_openid, String binded_unionid, int openType) {
        request(23, "gameSystemBind", "openType", openType, "sdkToken", sdkToken, "openid", openid, "unionid", unionid, "binded_openid", binded_openid, "binded_unionid", binded_unionid);
    }

    public void gameSystemLogin(int code, String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, String appExtraInfos, String channelType, String vmark, String nonce) {
        request(23, "gameSystemLogin", "code", code, "sdkToken", sdkToken, "openid", openid, "unionid", unionid, "inviteCode", inviteCode, "openType", openType, "appCurUserLevel", appCurUserLevel, "payAmount", payAmount, "serverId", serverId, "appExtraInfos", appExtraInfos, "channelType", channelType, "vmark", vmark, "nonce", nonce);
    }

    public void gameSystemLogin(int code, String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
        request(23, "gameSystemLogin", "code", code, "sdkToken", sdkToken, "openid", openid, "unionid", unionid, "inviteCode", inviteCode, "openType", openType, "appCurUserLevel", appCurUserLevel, "payAmount", payAmount, "serverId", serverId, "appExtraInfos", appExtraInfos, "channelType", channelType, "vmark", vmark, "nonce", nonce);
    }

    public void gameSystemReport(int code, String userId, int appCurUserLevel, int payAmount, int serverId, String vmark, String nonce, String channelType) {
        request(23, "gameSystemReport", "code", code, "userId", userId, "appCurUserLevel", appCurUserLevel, "payAmount", payAmount, "serverId", serverId, "vmark", vmark, "nonce", nonce, "channelType", channelType);
    }

    public void gameSystemReport(int code, String userId, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String vmark, String nonce) {
        request(23, "gameSystemReport", "code", code, "userId", userId, "appCurUserLevel", appCurUserLevel, "payAmount", payAmount, "serverId", serverId, "appExtraInfos", appExtraInfos, "vmark", vmark, "nonce", nonce);
    }

    public String getAdPositionParam(String adType, String key) {
        return "";
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId(activity);
    }

    public String getAppid() {
        return AppConfig.getAppId(activity);
    }

    public String getAppKey() {
        return AppConfig.getAppKey(activity);
    }

    public String getAppName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public String getAssetsFileData(String fileName) {
        return new ConfigParser().readText(activity, fileName);
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String bannerName) {
        return AdManager.getBannerHeight(AdManager.getInstance2());
    }

    public void getBlackConfig(String bws) {
        request(0, "getBlackConfig", "bws", bws);
    }

    public int getButtonType(int value) {
        return 0;
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public void getCashConfig() {
        request(5, "getCashConfig");
    }

    public String getChannel() {
        return BannerConfig.getCoreInstance().getChannel("");
    }

    public int getChargeStatus() {
        return ((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE)).isCharging() ? 1 : 0;
    }

    public void getChatList() {
        request(12, "getChatList");
    }

    public String getCity() {
        return IpCityLocator.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return BannerConfig.getCoreInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return BannerConfig.getCoreInstance().getConfigValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public int getCurBatteryLev() {
        return ((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getCustomSwitch(String key) {
        return BannerConfig.getCoreInstance().getConfigValue(key);
    }

    public String getDefaultFeeInfo() {
        ConfigParser fees = PayManager.getInstance().getDefaultFeeInfo();
        return fees == null ? "" : fees.getRawXml();
    }

    public String getDefaultFeeItem(int payId) {
        return feeItem(PayManager.getInstance().getDefaultFeeInfo(), payId);
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String shenfenzheng) {
        request(14, "getDhmInfo", "shenfenzheng", shenfenzheng);
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        ConfigParser fees = PayManager.getInstance().getFeeInfo(payType);
        return fees == null ? "" : fees.getRawXml();
    }

    public String getFeeItemByTypeAndId(int payType, int payId) {
        return feeItem(PayManager.getInstance().getFeeInfo(payType), payId);
    }

    public int getGiftCtrlFlagUse(int giftId) {
        return 0;
    }

    public void getHbGroupMsg(int appId, String userId) {
        request(12, "getHbGroupMsg", "appId", appId, "userId", userId);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getImei() {
        return DeviceInfo.getDeviceId(activity);
    }

    public String getImsi() {
        try {
            String imsi = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public void getIntegralData() {
        request(6, "getIntegralData");
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) {
        request(8, "getInviteDevoteList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getInviteDrawList(int pageIndex, int pageSize) {
        request(8, "getInviteDrawList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getInviteInfo() {
        request(8, "getInviteInfo");
    }

    public String getIp() {
        return IpCityLocator.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public String getLaunchOption() {
        return deeplinkParams == null ? "" : new JSONObject(deeplinkParams).toString();
    }

    public void getLostOrderData() {
        request(26, "getLostOrderData");
    }

    public void getLostOrderDataV3() {
        request(26, "getLostOrderDataV3");
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String mWebSocketEnable) {
        request(0, "getMailConfig", "mWebSocketEnable", mWebSocketEnable);
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getNativeData(String key) {
        return "";
    }

    public int getNetState() {
        return NetworkUtils.getNetworkType2(activity);
    }

    public String getOaid() {
        return DeviceInfo.getOaid();
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public void getOrderData(String orderId) {
        request(26, "getOrderData", "orderId", orderId);
    }

    public void getOrderDataV3(String orderId) {
        request(26, "getOrderDataV3", "orderId", orderId);
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
        request(26, "getProdouctData");
    }

    public void getProdouctDataV3() {
        request(26, "getProdouctDataV3");
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
        request(13, "getQuestionWinConfig");
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
        request(23, "getReportUserData");
    }

    public String getSignature() {
        try {
            Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
        request(16, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        request(16, "getSurveyWinConfig");
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void getUserInfo(int now, ResultCallback callback) {
        AgentManager.getInstance().updateUserInfo(now, answer(callback));
    }

    public void getUserSysInfo(String nodeKey) {
        request(0, "getUserSysInfo", "nodeKey", nodeKey);
    }

    public String getUuid() {
        return AppState.uuid;
    }

    public void getVerForNet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = ApiClient.getInstance().post("/getVerForNet");
                updateInfo = answer.toString();
                EventBus.getDefault().post(new Invocation(17, updateInfo));
                final HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = answer.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, answer.optString(key));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateDownloadDialog.getDefault().checkUpdate(map, activity, forceUpdate);
                    }
                });
            }
        }).start();
    }

    public String getVerName() {
        return DeviceInfo.getSelfVersionName(activity);
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int appId) {
        AgentManager.getInstance().updateUserInfo(appId, 0);
    }

    public String getWifiSSID() {
        return com.device.DeviceInfo.getWifiSsid();
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
        BannerConfig.getCoreInstance().setEnabled(false);
    }

    public boolean identityCardVerification(String identityCard) {
        return IdCardValidator.verifyIdCard(identityCard).equals(ByteStringDecoder.decode(new byte[0], 45));
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        SdkManager.instance().addListener(documents);
        PayManager.getInstance().setPayResultCallback(new PlatformSdk.PayListener() {
            @Override
            public void onPayResult(int code, XyxConfigManager order, String message) {
                if (code == 0) {
                    PayManager.getInstance().recordPaid(order.getPrice());
                } else {
                    failedOrder = order;
                }
                EventBus.getDefault().post(new Invocation(11, String.valueOf(code), order.getItemId(), message, order.getTradeId()));
            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int code, String order) {
                EventBus.getDefault().post(new Invocation(26, String.valueOf(code), order));
            }
        });
    }

    public void initGameConfig(int wxAppId) {
        AgentManager.getInstance().setWxAppid(String.valueOf(wxAppId));
    }

    public void inviteADReport(int recordId) {
        request(8, "inviteADReport", "recordId", recordId);
    }

    public void inviteBindWX(String wxOpenId, String wxUnionId, String name, String icon) {
        request(8, "inviteBindWX", "wxOpenId", wxOpenId, "wxUnionId", wxUnionId, "name", name, "icon", icon);
    }

    public void inviteGetRankInfo() {
        request(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        request(8, "inviteLogin");
    }

    public void invitePassReport(int recordId) {
        request(8, "invitePassReport", "recordId", recordId);
    }

    public void inviteShare() {
        AgentManager.getInstance().invite(new HashMap<String, String>());
    }

    public void inviteVisit() {
        request(8, "inviteVisit");
    }

    public void inviteWithDraw(int type, float wangcash3) {
        request(8, "inviteWithDraw", "type", type, "wangcash3", wangcash3);
    }

    public boolean isAdBeOpenInLevel(String adPoint, int curLevelId) {
        return false;
    }

    public boolean isAdReady(String adType) {
        AdManager ads = AdManager.getInstance2();
        AdRequest ad = ads.getAdFromString(adType);
        return ad != null && (ad.ready || ads.isNativeAdAvailable(ad));
    }

    public boolean isAdTypeExist(String adType) {
        return AdManager.getInstance2().getAdFromString(adType) != null;
    }

    public boolean isBillingPointExist(String itemID) {
        ConfigParser fees = PayManager.getInstance().getDefaultFeeInfo();
        try {
            return fees != null && fees.findItemById(Integer.parseInt(itemID)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isExistModule(String modulesName) {
        for (Class<?> module : new ModuleRegistry().clzz) {
            if (module.getName().equals(modulesName) || module.getSimpleName().equals(modulesName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isPayReady() {
        PayError channel = PlatformSdk.getInstance().getPayChannel(PayManager.getInstance().getDefaultPayType());
        return channel != null && channel.isEnabled();
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int reportish, String d) {
        request(0, "kafkaReport", "reportish", reportish, "d", d);
    }

    public void login(int loginParam, ResultCallback callback) {
        AgentManager.getInstance().login(loginParam, answer(callback));
    }

    public void loginAndGetUserInfo(int now, ResultCallback callback) {
        final int agentId = now;
        final ResultCallback then = callback;
        login(agentId, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                if (success) {
                    getUserInfo(agentId, then);
                } else {
                    then.onResult(false, msg);
                }
            }
        });
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int totalCoins) {
        request(7, "netCashAwardCoins", "totalCoins", totalCoins);
    }

    public void netCashBindAL(String accountId) {
        request(7, "netCashBindAL", "accountId", accountId);
    }

    public void netCashBindWX(String exAwardDrawIds, String wxOpenId, String wxUnionId, String name) {
        request(7, "netCashBindWX", "exAwardDrawIds", exAwardDrawIds, "wxOpenId", wxOpenId, "wxUnionId", wxUnionId, "name", name);
    }

    public void netCashCustomWithDraw(String accountId, float cashCustom) {
        request(7, "netCashCustomWithDraw", "accountId", accountId, "cashCustom", cashCustom);
    }

    public void netCashEnterWallet() {
        request(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        request(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String virtualCurrencyName, String wkcashAccount, float wcashWithDrawValue) {
        request(7, "netCashGetNewWithDraw", "virtualCurrencyName", virtualCurrencyName, "wkcashAccount", wkcashAccount, "wcashWithDrawValue", wcashWithDrawValue);
    }

    public void netCashGetPiggly() {
        request(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        request(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String accountId) {
        request(7, "netCashGetRecordRequire", "accountId", accountId);
    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, float wdCoinsVal) {
        request(7, "netCashGetRequireWithDraw", "userACCOUNTTYPE", userACCOUNTTYPE, "userACCOUNT", userACCOUNT, "wdCoinsVal", wdCoinsVal);
    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, int drawCashVal) {
        request(7, "netCashGetRequireWithDraw", "userACCOUNTTYPE", userACCOUNTTYPE, "userACCOUNT", userACCOUNT, "drawCashVal", drawCashVal);
    }

    public void netCashGetUserInfo(String accountId, String wxUnionId) {
        request(7, "netCashGetUserInfo", "accountId", accountId, "wxUnionId", wxUnionId);
    }

    public void netCashGetWithDrawConfig() {
        request(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String wdOpenId, int buffCount, float totalCash) {
        request(7, "netCashLimitWithdraw", "wdOpenId", wdOpenId, "buffCount", buffCount, "totalCash", totalCash);
    }

    public void netCashLogin() {
        request(7, "netCashLogin");
    }

    public void netCashQuickAward(int wScore, String gameId, int cash) {
        request(7, "netCashQuickAward", "wScore", wScore, "gameId", gameId, "cash", cash);
    }

    public void netCashWithdraw(String wdOpenId, int buffCount, float totalCash) {
        request(7, "netCashWithdraw", "wdOpenId", wdOpenId, "buffCount", buffCount, "totalCash", totalCash);
    }

    public void netCashWithDrawCoins(String accountId, int goldType, float coinValue) {
        request(7, "netCashWithDrawCoins", "accountId", accountId, "goldType", goldType, "coinValue", coinValue);
    }

    public void netCashWXLogin(String code, String wxOpenId, String wxUnionId, String infoJson) {
        request(7, "netCashWXLogin", "code", code, "wxOpenId", wxOpenId, "wxUnionId", wxUnionId, "infoJson", infoJson);
    }

    public void notifyNotification(int id, String broadcastType, long modelVal, int adPoint, HashMap<String, String> params) {
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.onPageStart(pageName);
        }
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String url, String title) {
        openWeb(url, title, false);
    }

    public void openAd(String strCh) {
        AdManager ads = AdManager.getInstance2();
        if (ads.getAdFromString(strCh) == null) {
            ads.createAdFromJson(strCh);
        }
        ads.updateAdFromString(strCh);
    }

    public void openAd(String strCh, int flag, int y, int order, int id) {
        AdManager ads = AdManager.getInstance2();
        ads.handleAdResult(ads.createAdFromParams(strCh, flag, y, order, id), null);
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        MessageActivity.registerCallback = new MessageActivity.RegisterCallback() {
            @Override
            public void onRegistered(String name) {
                PlatformSdk.getInstance().onCertificationResult(true, 0);
            }
        };
        activity.startActivity(new Intent(activity, RealNameRegisterActivity.class));
    }

    public void openAutoPos(String adPointName) {
        AdManager.getInstance2().showOverlayContainer();
    }

    public void openClientCenter(String serverName, String serverQQ, boolean pay) {
    }

    public void openDB() {
    }

    public int openDeepLink(String scheme) {
        return SdkManager.instance().openBrowser(scheme) ? 1 : 0;
    }

    public void openDialogWeb(String url, String title) {
        openWeb(url, title, true);
    }

    public void openExitGame() {
        PayManager.getInstance().openExitGame();
    }

    public void openFeedback() {
    }

    public void openFeedback(String json) {
    }

    public void openInnerUrl(String url) {
        openWeb(url, null, false);
    }

    public void openIntegralActivity() {
        request(6, "openIntegralActivity");
    }

    public void openMarket(String url) {
        PayManager.getInstance().openMarket(url);
    }

    public void openMarketPlus(String url, String pkg) {
        if (!PayManager.getInstance().openMarket(pkg)) {
            SdkManager.instance().openBrowser(url);
        }
    }

    public void openMiniProgram(String oriId, String path) {
        AgentManager.getInstance().launchMiniProgram(1, oriId, path);
    }

    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String invitercode) {
        request(6, "openNewIntegralActivity", "invitercode", invitercode);
    }

    public void openNewIntegralActivityV3(String invitercode) {
        request(6, "openNewIntegralActivityV3", "invitercode", invitercode);
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
        return true;
    }

    public void openPrivacyPolicy() {
        RemoteConfig.obtain().requestConfig(activity, 0);
    }

    public void openQuestionH5(String url) {
        openWeb(url, null, false);
    }

    public void openQuestionnaire(String content) {
        request(13, "openQuestionnaire", "content", content);
    }

    public void openRank() {
        request(0, "openRank");
    }

    public void openSurveyH5(String url) {
        openWeb(url, null, false);
    }

    public void openUrl(String url) {
        SdkManager.instance().openBrowser(url);
    }

    public void openUserAgreement() {
        RemoteConfig.obtain().requestFallback(activity, 0);
    }

    public void openUserAgreementByWeb() {
        RemoteConfig.obtain().requestFallback(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        RemoteConfig.obtain().requestFallback(activity, -1);
    }

    public void OpenWebGLGame(String url) {
        openWeb(url, null, true);
    }

    public void openWxCustomer(String imgUrl, String name, ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(imgUrl, name, answer(callback));
    }

    public void openYsAd(String tag, int x, int y, int width, int height) {
        AdManager ads = AdManager.getInstance2();
        ads.handleAdResult(ads.createAdFromParams(tag, x, y, width, height), null);
    }

    public void openYsAdLimitSize(String adType, int isShow, int margin, int height, int weight, int maxSize) {
        AdManager.getInstance2().updateAdLayout(adType, isShow != 0, margin);
    }

    public void orderPay(String params) {
        try {
            JSONObject json = new JSONObject(params);
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            PayManager.getInstance().orderPay(map);
        } catch (JSONException e) {
            LogUtils.logWarn(TAG, e.toString());
        }
    }

    public void orderPay(HashMap<String, String> params) {
        PayManager.getInstance().orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(int payId) {
        PayManager.getInstance().orderPay(payId);
    }

    public void orderPay(int payId, String outBizNo) {
        PayManager.getInstance().orderPay(payId, outBizNo);
    }

    public void orderPay(int payId, HashMap<String, String> params) {
        PayManager.getInstance().orderPay(payId, params);
    }

    public void orderPay(int payId, int payType) {
        orderFeeItem(payId, payType, "");
    }

    public void orderPay(int payType, int orderType, String outBizNo) {
        PayManager.getInstance().orderPay(payType, outBizNo);
    }

    public void orderPay(int payId, int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel) {
        PayManager.getInstance().orderPay(payId, priceInVirtualCurrency, payType, orderID, eventLabel);
    }

    public void orderPay(int payId, int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel, String json) {
        PayManager.getInstance().orderPay(payId, priceInVirtualCurrency, payType, orderID, json);
    }

    public void orderPay(int payType, int payId, int orderType, String extInfo) {
        orderFeeItem(payId, payType, extInfo);
    }

    public void orderPayWithType(int payId, int payType, int orderType, String extInfo) {
        orderFeeItem(payId, payType, extInfo);
    }

    public void profileSignIn(String user, String uid) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.profileSignIn(user, uid);
        }
    }

    public void profileSignOff() {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.profileSignOff();
        }
    }

    public void pullLaunchAppList(String appName) {
    }

    public void pvpAdReport(int recordId) {
        request(15, "pvpAdReport", "recordId", recordId);
    }

    public void pvpBindWX(String wxOpenId, String wxUnionId, String name) {
        request(15, "pvpBindWX", "wxOpenId", wxOpenId, "wxUnionId", wxUnionId, "name", name);
    }

    public void pvpGameStart(String roomId) {
        request(15, "pvpGameStart", "roomId", roomId);
    }

    public void pvpLogin(String wxOpenId, String wxUnionId, String name) {
        request(15, "pvpLogin", "wxOpenId", wxOpenId, "wxUnionId", wxUnionId, "name", name);
    }

    public void pvpReceiveAward(String recordId) {
        request(15, "pvpReceiveAward", "recordId", recordId);
    }

    public void pvpTicketReport(int round, int difficulty) {
        request(15, "pvpTicketReport", "round", round, "difficulty", difficulty);
    }

    public void pvpWithDraw(String recordId) {
        request(15, "pvpWithDraw", "recordId", recordId);
    }

    public void pvpWithDrawList(int pageIndex, int pageSize) {
        request(15, "pvpWithDrawList", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
        request(26, "replenishmentPayOrder");
    }

    public void reportAbTestAction(String tagLogairty) {
        StatsReporter.reportKey(tagLogairty);
    }

    public void reportBalance(int balance, int currencyType) {
        request(0, "reportBalance", "balance", balance, "currencyType", currencyType);
    }

    public void reportIntegral(String integral) {
        request(0, "reportIntegral", "integral", integral);
    }

    public void reportPayResult(String orderIdentifier, int payType, int coin, int payResult) {
        PayManager.getInstance().saveOrderStatus(orderIdentifier, payResult);
    }

    public void reportUserData(String correlativePkgName) {
        request(23, "reportUserData", "correlativePkgName", correlativePkgName);
    }

    public void reportUserGameInfo(String nodeName, String inArgs, int value, String spa, String surveyFlag, String serviceBack, int feedback, int flag, String a) {
        request(0, "reportUserGameInfo", "nodeName", nodeName, "inArgs", inArgs, "value", value, "spa", spa, "surveyFlag", surveyFlag, "serviceBack", serviceBack, "feedback", feedback, "flag", flag, "a", a);
    }

    public void requestPermissions(String permissions) {
        activity.requestPermissions(permissions.split(","), 1);
    }

    public void requestXyxConfig(String json) {
    }

    public void setAccountId(String interstitialGameId) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.setAccountId(interstitialGameId);
        }
    }

    public void setAuthForceClose(boolean isClose) {
    }

    public void setConsumeOrderSwitch(boolean isSwitch) {
        consumeOrderSwitch = isSwitch;
    }

    public void setDomainType(int switchType) {
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void setForceUpdate(boolean isForce) {
        this.forceUpdate = isForce;
    }

    public void setGameName(String bootImgIdx) {
    }

    /** Names the game's server and starts the play-time check (anti-addiction) against it on a worker thread. */
    public void setGameSystemUrl(String url) {
        ApiClient.serverUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceLocator.sessionStore.start(activity);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    public void setKeyEnable(boolean enable, long delayMillis) {
        handler.removeCallbacks(keyEnabler);
        if (!enable || delayMillis <= 0) {
            keyEnable = enable;
        } else {
            handler.postDelayed(keyEnabler, delayMillis);
        }
    }

    public void setLogFlag(boolean isLog) {
        AppState.setVerboseLog(isLog);
    }

    public void setNodeInfo(String need) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String sceneName) {
    }

    public void setTjParameter(String para) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.trackCustomParameter(para);
        }
    }

    public void setTrackArtifact(String artifact) {
    }

    public void share(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    public void shockPhone() {
        shockPhoneTime(400L);
    }

    public void shockPhoneTime(long milliseconds) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }

    public void showMsgAD(String chId, String type) {
    }

    public void showPayFailDialog() {
        if (failedOrder != null) {
            PayManager.getInstance().showPayFailDialog(activity, failedOrder);
        }
    }

    public void showToast(String strMsg) {
        ToastUtils.showToast(activity, strMsg);
    }

    public void startLevel(String levelName) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.startLevel(levelName);
        }
    }

    public void sumbitRankData(String id, int flag, int order, int clickFlag, int size) {
        request(0, "sumbitRankData", "id", id, "flag", flag, "order", order, "clickFlag", clickFlag, "size", size);
    }

    public void TJChargeResult(String result) {
    }

    public void TJCustomEvent(String eventId) {
        AnalyticsManager.getInstance().event(eventId, new HashMap<String, String>());
    }

    public void TJCustomEvent(String eventID, HashMap<String, String> eventLabel) {
        AnalyticsManager.getInstance().event(eventID, eventLabel);
    }

    public void TJCustomEvent(String eventID, String eventLabel) {
        AnalyticsManager.getInstance().event(eventID, eventLabel);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int val) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.eventValue(activity, eventId, params, val);
        }
    }

    public void TJPay(double totalCost, double coinAmount, int goldType) {
        AnalyticsManager.getInstance().pay(totalCost, coinAmount, goldType);
    }

    public void TJPay(String orderID, double currencyAmount, int payment) {
        AnalyticsManager.getInstance().pay(currencyAmount, 0, payment);
    }

    public void TJPayAndBuy(String orderID, String item, int itemNumber, double price, int value) {
        AnalyticsManager.getInstance().pay(price * itemNumber, item, itemNumber, price, value);
    }

    public void TJPayAndBuy(double totalPrice, String item, int itemQuantity, double price, int virtualCurrencyAmount) {
        AnalyticsManager.getInstance().pay(totalPrice, item, itemQuantity, price, virtualCurrencyAmount);
    }

    public void updateADCfg() {
        AdManager.getInstance2().loadPluginConfig();
    }

    public void updateOrderState(String payCode) {
        request(26, "updateOrderState", "payCode", payCode);
    }

    public void updateOrderStateV3(String payCode) {
        request(26, "updateOrderStateV3", "payCode", payCode);
    }

    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
        for (AnalyticsTracker tracker : trackers()) {
            tracker.use(item, itemNumber, priceInVirtualCurrency);
        }
    }

    public void useCDKey(String key) {
        request(14, "useCDKey", "key", key);
    }

    public String wordFilter(String key) {
        return "";
    }

    public void wordFilterUpdate() {
        request(0, "wordFilterUpdate");
    }

    public void xyxAdClickExposure(boolean b, String tag) {
    }
}

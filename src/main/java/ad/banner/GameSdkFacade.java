package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.dialog.IdCardValidator;
import app.strings.ByteStringDecoder;
import app.ui.ToastUtils;

import java.util.HashMap;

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

    private static final GameSdkFacade instance = new GameSdkFacade();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable keyEnabler = new Runnable() {
        @Override
        public void run() {
            keyEnable = true;
        }
    };
    private Activity activity;
    private ExitCallback exitCallback;
    private HashMap<String, String> deeplinkParams;
    private boolean keyEnable = true;
    private boolean key = true;
    private boolean forceUpdate;
    private int hideAdFlag;

    public static GameSdkFacade getInstance() {
        return instance;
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
        return 0;
    }

    public void bonus(String orderID, int currencyAmount, double amountInCurrency, int payment) {
    }

    public void bonus(double totalCoin, int goldType) {
    }

    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void cashMoney(int type, String accountId, String userName, float money, int goldType) {
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void certification(String fullname, String identity) {
    }

    public void checkOrderId(String outOderId) {
    }

    public void closeAccount() {
    }

    public void closeAd(String adType) {
    }

    public void closeAutoPos(String adPointName) {
    }

    public void closeMSGAD(String adPointName) {
    }

    public String consumePayOrder(String orderId) {
        return "";
    }

    public void downloadApp(String pkgName) {
    }

    public void exposure(String adPoint, String openReason) {
    }

    public void failLevel(String levelName, String failedReason) {
    }

    public void finishLevel(String levelName, String level) {
    }

    public void gameHolidays() {
    }

    public void gameSystemBind(String sdkToken, String openid, String unionid, String binded_openid, String binded_unionid, int openType) {
    }

    public void gameSystemLogin(int code, String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, String appExtraInfos, String channelType, String vmark, String nonce) {
    }

    public void gameSystemLogin(int code, String sdkToken, String openid, String unionid, String inviteCode, int openType, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String channelType, String vmark, String nonce) {
    }

    public void gameSystemReport(int code, String userId, int appCurUserLevel, int payAmount, int serverId, String vmark, String nonce, String channelType) {
    }

    public void gameSystemReport(int code, String userId, int appCurUserLevel, int payAmount, int serverId, HashMap<String, String> appExtraInfos, String vmark, String nonce) {
    }

    public String getAdPositionParam(String adType, String key) {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAssetsFileData(String fileName) {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String bannerName) {
        return 0;
    }

    public void getBlackConfig(String bws) {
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
    }

    public String getChannel() {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
    }

    public String getCity() {
        return "";
    }

    public String getConfigValue(String key) {
        return "";
    }

    public String getConfigVigameValue(String key) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getCustomSwitch(String key) {
        return "";
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int payId) {
        return "";
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void getDhmInfo(String shenfenzheng) {
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        return "";
    }

    public String getFeeItemByTypeAndId(int payType, int payId) {
        return "";
    }

    public int getGiftCtrlFlagUse(int giftId) {
        return 0;
    }

    public void getHbGroupMsg(int appId, String userId) {
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public void getIntegralData() {
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) {
    }

    public void getInviteDrawList(int pageIndex, int pageSize) {
    }

    public void getInviteInfo() {
    }

    public String getIp() {
        return "";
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
    }

    public void getLostOrderDataV3() {
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String mWebSocketEnable) {
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return 0;
    }

    public String getNativeData(String key) {
        return "";
    }

    public int getNetState() {
        return 0;
    }

    public String getOaid() {
        return "";
    }

    public String getOpenGLVersion() {
        return "";
    }

    public void getOrderData(String orderId) {
    }

    public void getOrderDataV3(String orderId) {
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
    }

    public String getSignature() {
        return "";
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getUserInfo(int now, ResultCallback callback) {
    }

    public void getUserSysInfo(String nodeKey) {
    }

    public String getUuid() {
        return "";
    }

    public void getVerForNet() {
    }

    public String getVerName() {
        return "";
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int appId) {
    }

    public String getWifiSSID() {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
    }

    public boolean identityCardVerification(String identityCard) {
        return IdCardValidator.verifyIdCard(identityCard).equals(ByteStringDecoder.decode(new byte[0], 45));
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void initGameConfig(int wxAppId) {
    }

    public void inviteADReport(int recordId) {
    }

    public void inviteBindWX(String wxOpenId, String wxUnionId, String name, String icon) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int recordId) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int type, float wangcash3) {
    }

    public boolean isAdBeOpenInLevel(String adPoint, int curLevelId) {
        return false;
    }

    public boolean isAdReady(String adType) {
        return false;
    }

    public boolean isAdTypeExist(String adType) {
        return false;
    }

    public boolean isBillingPointExist(String itemID) {
        return false;
    }

    public boolean isExistModule(String modulesName) {
        return false;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSupportExit() {
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        return false;
    }

    public void kafkaReport(int reportish, String d) {
    }

    public void login(int loginParam, ResultCallback callback) {
    }

    public void loginAndGetUserInfo(int now, ResultCallback callback) {
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int totalCoins) {
    }

    public void netCashBindAL(String accountId) {
    }

    public void netCashBindWX(String exAwardDrawIds, String wxOpenId, String wxUnionId, String name) {
    }

    public void netCashCustomWithDraw(String accountId, float cashCustom) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String virtualCurrencyName, String wkcashAccount, float wcashWithDrawValue) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String accountId) {
    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, float wdCoinsVal) {
    }

    public void netCashGetRequireWithDraw(String userACCOUNTTYPE, String userACCOUNT, int drawCashVal) {
    }

    public void netCashGetUserInfo(String accountId, String wxUnionId) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String wdOpenId, int buffCount, float totalCash) {
    }

    public void netCashLogin() {
    }

    public void netCashQuickAward(int wScore, String gameId, int cash) {
    }

    public void netCashWithdraw(String wdOpenId, int buffCount, float totalCash) {
    }

    public void netCashWithDrawCoins(String accountId, int goldType, float coinValue) {
    }

    public void netCashWXLogin(String code, String wxOpenId, String wxUnionId, String infoJson) {
    }

    public void notifyNotification(int id, String broadcastType, long modelVal, int adPoint, HashMap<String, String> params) {
    }

    public void onPageEnd(String pageName) {
    }

    public void onPageStart(String pageName) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String url, String title) {
    }

    public void openAd(String strCh) {
    }

    public void openAd(String strCh, int flag, int y, int order, int id) {
    }

    public void openAppraise() {
    }

    public void openAuth() {
    }

    public void openAutoPos(String adPointName) {
    }

    public void openClientCenter(String serverName, String serverQQ, boolean pay) {
    }

    public void openDB() {
    }

    public int openDeepLink(String scheme) {
        return 0;
    }

    public void openDialogWeb(String url, String title) {
    }

    public void openExitGame() {
    }

    public void openFeedback() {
    }

    public void openFeedback(String json) {
    }

    public void openInnerUrl(String url) {
    }

    public void openIntegralActivity() {
    }

    public void openMarket(String url) {
    }

    public void openMarketPlus(String url, String pkg) {
    }

    public void openMiniProgram(String oriId, String path) {
    }

    public void openMoreGame() {
    }

    public void openNewIntegralActivity(String invitercode) {
    }

    public void openNewIntegralActivityV3(String invitercode) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openPrivacyPolicy() {
    }

    public void openQuestionH5(String url) {
    }

    public void openQuestionnaire(String content) {
    }

    public void openRank() {
    }

    public void openSurveyH5(String url) {
    }

    public void openUrl(String url) {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void OpenWebGLGame(String url) {
    }

    public void openWxCustomer(String imgUrl, String name, ResultCallback callback) {
    }

    public void openYsAd(String tag, int x, int y, int width, int height) {
    }

    public void openYsAdLimitSize(String adType, int isShow, int margin, int height, int weight, int maxSize) {
    }

    public void orderPay(String params) {
    }

    public void orderPay(HashMap<String, String> params) {
    }

    public void orderPay(int payId) {
    }

    public void orderPay(int payId, String outBizNo) {
    }

    public void orderPay(int payId, HashMap<String, String> params) {
    }

    public void orderPay(int payId, int payType) {
    }

    public void orderPay(int payType, int orderType, String outBizNo) {
    }

    public void orderPay(int payId, int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel) {
    }

    public void orderPay(int payId, int payType, String billingPointName, String item, int priceInVirtualCurrency, String orderID, String categoryID, String eventLabel, String json) {
    }

    public void orderPay(int payType, int payId, int orderType, String extInfo) {
    }

    public void orderPayWithType(int payId, int payType, int orderType, String extInfo) {
    }

    public void profileSignIn(String user, String uid) {
    }

    public void profileSignOff() {
    }

    public void pullLaunchAppList(String appName) {
    }

    public void pvpAdReport(int recordId) {
    }

    public void pvpBindWX(String wxOpenId, String wxUnionId, String name) {
    }

    public void pvpGameStart(String roomId) {
    }

    public void pvpLogin(String wxOpenId, String wxUnionId, String name) {
    }

    public void pvpReceiveAward(String recordId) {
    }

    public void pvpTicketReport(int round, int difficulty) {
    }

    public void pvpWithDraw(String recordId) {
    }

    public void pvpWithDrawList(int pageIndex, int pageSize) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
    }

    public void reportAbTestAction(String tagLogairty) {
    }

    public void reportBalance(int balance, int currencyType) {
    }

    public void reportIntegral(String integral) {
    }

    public void reportPayResult(String orderIdentifier, int payType, int coin, int payResult) {
    }

    public void reportUserData(String correlativePkgName) {
    }

    public void reportUserGameInfo(String nodeName, String inArgs, int value, String spa, String surveyFlag, String serviceBack, int feedback, int flag, String a) {
    }

    public void requestPermissions(String permissions) {
        activity.requestPermissions(permissions.split(","), 1);
    }

    public void requestXyxConfig(String json) {
    }

    public void setAccountId(String interstitialGameId) {
    }

    public void setAuthForceClose(boolean isClose) {
    }

    public void setConsumeOrderSwitch(boolean isSwitch) {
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

    public void setGameSystemUrl(String url) {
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
    }

    public void setTrackArtifact(String artifact) {
    }

    public void share(HashMap<String, String> map) {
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
    }

    public void showToast(String strMsg) {
        ToastUtils.showToast(activity, strMsg);
    }

    public void startLevel(String levelName) {
    }

    public void sumbitRankData(String id, int flag, int order, int clickFlag, int size) {
    }

    public void TJChargeResult(String result) {
    }

    public void TJCustomEvent(String eventId) {
    }

    public void TJCustomEvent(String eventID, HashMap<String, String> eventLabel) {
    }

    public void TJCustomEvent(String eventID, String eventLabel) {
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int val) {
    }

    public void TJPay(double totalCost, double coinAmount, int goldType) {
    }

    public void TJPay(String orderID, double currencyAmount, int payment) {
    }

    public void TJPayAndBuy(String orderID, String item, int itemNumber, double price, int value) {
    }

    public void TJPayAndBuy(double totalPrice, String item, int itemQuantity, double price, int virtualCurrencyAmount) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String payCode) {
    }

    public void updateOrderStateV3(String payCode) {
    }

    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public void useCDKey(String key) {
    }

    public String wordFilter(String key) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean b, String tag) {
    }
}

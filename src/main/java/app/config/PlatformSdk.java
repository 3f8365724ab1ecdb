package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pay.channel.PayError;
import com.paysdk.PayBridge;

import app.config2.LogUtils;
import app.sdk.bridge.SdkManager;

/**
 * 渠道平台门面：订单保存与关闭、支付渠道、实名认证、退出与更多游戏；支付本身由 PayBridge 完成
 */
public class PlatformSdk {

    public static final String TAG = "PlatformSdk";
    public static final String REAL_NAME_ACTIVITY = "com.privevex.RealNameRegisterActivity";

    /**
     * 支付结果：code 为 0 表示已支付，其余为未支付/失败
     */
    public interface PayListener {
        void onPayResult(int code, XyxConfigManager order, String message);
    }

    /**
     * 下单结果：拿到订单号或下单失败
     */
    public interface PayStateListener {
        void onTradeIdFailed();

        void onTradeId(XyxConfigManager config);
    }

    /**
     * 实名认证结果
     */
    public interface CertificationListener {
        void onResult(boolean certified, int age);
    }

    private static final PlatformSdk sInstance = new PlatformSdk();

    private Application application;
    private CertificationListener certificationListener;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    private boolean certified;

    public static PlatformSdk getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        if (application == null && SdkManager.instance().getApplication() != null) {
            application = SdkManager.instance().getApplication();
        }
        return application;
    }

    public void init(Context context) {
        if (context != null && application == null) {
            application = (Application) context.getApplicationContext();
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
        init(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void saveOrder(XyxConfigManager order) {
        LogUtils.logDebug(TAG, "save order " + order.getOrderId() + " status " + order.getStatus());
        ReportManager.getInstance().save(order);
    }

    public void closeOrder(XyxConfigManager order) {
        order.setStatus(2);
        ReportManager.getInstance().save(order);
    }

    public PayError getPayChannel(int payType) {
        return PayBridge.getPayChannel(payType);
    }

    // 实名认证：只有认证结果回来并通过时才为 true
    public boolean isCertificationed() {
        return certified;
    }

    /**
     * 打开实名注册页；结果由 onCertificationResult 交回
     */
    public void openCertification(CertificationListener listener) {
        certificationListener = listener;
        Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, REAL_NAME_ACTIVITY));
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /**
     * 认证结果回来时调用
     */
    public void onCertificationResult(boolean passed, int age) {
        certified = passed;
        if (certificationListener != null) {
            certificationListener.onResult(passed, age);
        }
    }

    public boolean isExitGame() {
        return gameExitCallback != null;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
        if (gameExitCallback != null) {
            gameExitCallback.run();
        }
    }

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean openMarket(String pkg) {
        return com.device.DeviceInfo.launchPaymentApp(pkg);
    }

    public boolean openAppraise() {
        Application app = getApplication();
        return app != null && openMarket(app.getPackageName());
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}

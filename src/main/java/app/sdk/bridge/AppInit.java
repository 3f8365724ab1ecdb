package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.welnofen.ServiceHub;

import ad.core.container.AdManager;

import app.analytics.AnalyticsManager;
import app.config.PayManager;
import app.config2.PrefsHelper;
import app.config2.SessionTimer;
import app.inject.service.InstallService;
import app.mellefen.checker.PayAuthChecker;
import app.sdk.core.common.inject.service.AnalyticsService;

/**
 * 启动与生命周期入口：Application 调用 onApplicationAttach / onApplicationCreate，
 * 游戏 Activity 的生命周期（ActivityLifecycleDelegate）交给支付平台与统计服务
 */
public final class AppInit {

    private AppInit() {
    }

    /**
     * 已注册的统计服务（com.welnofen.ServiceRegistry）
     */
    public static AnalyticsService analytics() {
        return ServiceHub.get(AnalyticsService.class);
    }

    // Application.attachBaseContext
    public static void onApplicationAttach(Application application, Context base) {
        SdkManager.instance().init(application);
        analytics().applicationAttachBaseContext(application, base);
        PayManager.getInstance().applicationAttachBaseContext(application, base);
    }

    // Application.onCreate
    public static void onApplicationCreate(Application application) {
        SdkManager.instance().init(application);
        PrefsHelper.init(application);
        SessionTimer.getInstances().init();
        AnalyticsService analytics = analytics();
        analytics.applicationOnCreate(application);
        analytics.init(application);
        PayManager.getInstance().applicationOnCreate(application);
        PayManager.getInstance().init(application);
        // 健康（实名/防沉迷）提示：游戏页展示后按配置弹出
        InstallService health = ServiceHub.get(InstallService.class);
        if (health != null) {
            health.setAutoInstall(PayAuthChecker.isCLoginEnabled());
        }
    }

    // 游戏 Activity onCreate
    public static void onActivitySaveState(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
        analytics().activityOnCreate(activity);
        AdManager.getInstance2().activityOnCreate(activity);
    }

    // 游戏 Activity onResume
    public static void onActivityStop(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
        analytics().activityOnResume(activity);
        AdManager.getInstance2().activityOnResume(activity);
    }

    // 游戏 Activity onPause
    public static void onActivityStart(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
        analytics().activityOnPause(activity);
        AdManager.getInstance2().activityOnPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}

/*
 * Decides, by device brand, how to prompt the player for real-name verification, and records that
 * a prompt was made. initAuthCfg registers an SDK listener that reacts to the health-auth channel
 * and position. After a configurable delay it calls checkAuth, which reads a remote switch and
 * then either runs openVendorAuthPage or shows the centred dialog. openVendorAuthPage picks a
 * brand-specific activity, a polling watcher or that dialog. The persisted healthFlag preference
 * stops later launches from registering again, while the singleton's authShown and activityStarted
 * fields limit repeats within the process.
 */
package app.mellefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.banner.BannerConfig;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.config2.PrefsHelper;
import app.config2.PrefsStore;
import app.eventbus.MessageBus;
import app.mellefen.checker.PayAuthChecker;
import app.mellefen.dialog.MelleFenDialog;
import app.sdk.bridge.Channel;
import app.sdk.bridge.Position;
import app.sdk.bridge.SdkManager;
import app.ui.ToastUtils;

import com.analytics.EventTracker;
import com.device.DeviceInfo;
import com.huaweipage.HuaweiAuthActivity;
import com.switches.RemoteSwitch;
import com.auth.AuthConfirmActivity;
import com.xd.fkzxc.mig.R;
import com.xiaomipage.XiaomiAuthActivity;

public class MelleFenManager {

    /**
     * Shared instance returned by getInstance; the listener and the static helpers act on its
     * fields.
     */
    public static MelleFenManager INSTANCE = new MelleFenManager();
    /**
     * Set as soon as openVendorAuthPage passes its checks, so later calls return early even when
     * that first call showed nothing, for example because login was enabled.
     */
    public boolean activityStarted = false;
    /**
     * Set by the health-auth listener before it schedules checkAuth, so repeated events schedule
     * it only once.
     */
    public boolean authShown;

    /**
     * Preference key the watcher thread reads on each pass; it keeps polling until this is true.
     */
    public static String GAME_ACTIVITY_SHOWN_KEY = "game_open_activity_has_show";


    public static MelleFenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Huawei, Xiaomi and vivo families start their own activity unless login is enabled,
     * OPPO-family brands start the watcher, and any other brand gets the dialog on API 17 and
     * above.
     */
    public void openVendorAuthPage() {
        String model = DeviceInfo.getBrand().toLowerCase();
        final Activity activity = SdkManager.instance().getCurrentActivity();
        LogUtils.logDebug("pay-common", " model = " + model + " activity =" + activity + " started = " + activityStarted);

        // An empty brand, no current activity or an earlier call returns before either the flag or
        // the preference is changed.
        if (TextUtils.isEmpty(model) || activity == null || activityStarted) {
            return;
        }
        activityStarted = true;
        boolean loginOpen = PayAuthChecker.isCLoginEnabled();
        LogUtils.logDebug("pay-common", "show virtual diaog loginOpen = " + loginOpen);

        switch (model) {
            case "huawei":
            case "nova":
            case "honor":
                // With login enabled the method returns here, so the healthFlag write at the end
                // is skipped as well.
                if (loginOpen) {
                    return;
                }
                EventTracker.trackEvent("app_frealname_authed_pop");
                activity.startActivity(new Intent(activity, HuaweiAuthActivity.class));
                break;
            case "xiaomi":
            case "mi":
            case "redmi":
                if (loginOpen) {
                    return;
                }
                EventTracker.trackEvent("app_frealname_authed_pop");
                activity.startActivity(new Intent(activity, XiaomiAuthActivity.class));
                break;
            case "vivo":
                if (loginOpen) {
                    return;
                }
                EventTracker.trackEvent("app_frealname_authed_pop");
                activity.startActivity(new Intent(activity, AuthConfirmActivity.class));
                break;
            case "oppo":
            case "oneplus":
            case "realme":
                // OPPO-family devices wait for the game activity instead of opening a page now.
                startActivityWatcher();
                break;
            default:
                // showAuthDialog calls Activity.isDestroyed, which exists only from API 17, hence
                // this guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    showAuthDialog();
                }
                break;
        }
        // Reached by every branch that does not return early; once stored, it makes initAuthCfg
        // skip registration on later launches, even though the OPPO watcher may not have shown
        // anything yet.
        PrefsHelper.putBoolean2("healthFlag", "isHealthFlag", true);
    }


    /**
     * The isCloginEnabled argument is captured and passed unchanged to checkAuth when the delay
     * fires.
     */
    public void initAuthCfg(boolean isCloginEnabled) {
        LogUtils.logDebug("pay-common", "begin initAuthCfg");
        boolean isHealthFlag = PrefsHelper.getBoolean("healthFlag", "isHealthFlag", false);
        LogUtils.logInfo("pay-common", "isHealthFlag:" + isHealthFlag);
        // If a prompt was recorded in an earlier run, no listener is registered at all.
        if (isHealthFlag) {
            return;
        }

        SdkManager.instance().addListener(new SdkManager.EventListener() {
            @Override
            public void onEvent(Channel type, Position result) {
                if (type != null && type == Channel.HEALTH_AUTH_CHANNEL) {
                    if (result != null && result == Position.HEALTH_AUTH_POSITION) {
                        if(!isAuthShown(MelleFenManager.this)){
                            LogUtils.logInfo("pay-common", "type:" + type + ",result:" + result);
                            setAuthShown(MelleFenManager.this, true);
                            // Delay in milliseconds: 20000 by default. It is replaced by the
                            // remote melleFenTime value when that parses as an int, so "5000"
                            // gives five seconds. A non-numeric value is logged and the default
                            // stays.
                            int time = 20000;
                            String melleFenTime = BannerConfig.getCoreInstance().getConfigValue("melleFenTime");
                            if(!TextUtils.isEmpty(melleFenTime)){
                                try{
                                    time = Integer.parseInt(melleFenTime);
                                }catch (Exception e){
                                    LogUtils.logInfo("pay-common", "melleFenTime e:" + e.toString());
                                }
                            }
                            MainThread.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    checkAuth(isCloginEnabled);
                                }

                            }, time);
                        }
                    }
                }
            }
        });
    }

    /**
     * Once the game-activity flag is set the loop ends either way. With both auth checks disabled
     * it first posts the toast and records healthFlag. The activity captured here is the one the
     * toast uses later.
     */
    public final void startActivityWatcher() {
        final Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Poll once a second until the game activity has been shown
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean shouldQuit = false;
                while (true) {
                    boolean hasShow = PrefsStore.getBoolean(GAME_ACTIVITY_SHOWN_KEY, false);
                    // Both checks are read again on every pass, so a change made while polling is
                    // picked up.
                    boolean enableAuthMask = !PayAuthChecker.isAuthEnabled() && !PayAuthChecker.isCLoginEnabled();
                    LogUtils.logWarn("pay-common", "game activity hasShow: " + hasShow + "  enableAuthMask =" + enableAuthMask);
                    if (hasShow && enableAuthMask) {
                        // The toast and preference write are posted through the message bus
                        // instead of running on this worker thread.
                        MessageBus.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logWarn("pay-common", "auth dialog show");
                                PrefsHelper.putBoolean2("healthFlag", "isHealthFlag", true);
                                EventTracker.trackEvent("app_frealname_authed_pop");
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.xnb));
                            }
                        });
                        shouldQuit = true;
                    } else {
                        if (hasShow && !enableAuthMask) {
                            shouldQuit = true;
                        }
                    }
                    if (shouldQuit) {
                        break;
                    }
                    PayAuthChecker.sleepQuietly(1000);
                }
            }
        }).start();
    }


    /**
     * Only a live activity gets the dialog; its window is then centred and sized from the screen.
     */
    public void showAuthDialog() {
        Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new MelleFenDialog(activity, R.style.yvf);
            dialog.show();
            EventTracker.trackEvent("app_frealname_authed_pop");
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            int sWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int sHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // Uses the shorter screen side so the dialog also fits in landscape: a 2400x1080
            // screen gives 1080, so the width is 864 pixels.
            if (sWidth > sHeight){
                sWidth = sHeight;
            }
            lp.width = (int) (sWidth * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    /**
     * Does nothing when auth is already enabled or the remote healthFlag switch is not exactly
     * "1". Otherwise callers with login enabled go through openVendorAuthPage and the rest get the
     * dialog on API 17 and above.
     */
    public void checkAuth(boolean isCloginEnabled) {
        String healthKey = RemoteSwitch.getValue("healthFlag");
        boolean authOpen = PayAuthChecker.isAuthEnabled();
        LogUtils.logInfo("pay-common", "authOpen:" + authOpen + " healthKey =" + healthKey);
        if (authOpen) {
            return;
        }
        if (isCloginEnabled) {
            if (!TextUtils.isEmpty(healthKey) && healthKey.equals("1")) {
                openVendorAuthPage();
            }
        } else {
            if (!TextUtils.isEmpty(healthKey) && healthKey.equals("1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showAuthDialog();
            }
        }
    }

    /*
    * 用来判断公共flag是否展示过认证Dialog
    * */
    public static boolean isAuthShown(MelleFenManager manager) {
        return manager.authShown;
    }

    /**
     * Returns the value it stored, so a caller can set it and test it in one expression.
     */
    public static boolean setAuthShown(MelleFenManager manager, boolean authShown) {
        manager.authShown = authShown;
        return authShown;
    }
}

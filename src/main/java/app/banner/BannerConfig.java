package app.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.config2.ConfigCache;
import app.config2.DeviceInfo;
import app.sdk.bridge.SdkManager;

/**
 * 应用核心配置：配置值（配置缓存，其次 manifest meta-data）、屏幕方向、渠道、更新窗口状态
 */
public class BannerConfig {

    public static final String PREFS_NAME = "banner_config";

    private static final BannerConfig sCoreInstance = new BannerConfig();

    // 游戏窗口可用（更新流程结束或无需更新）
    private boolean enabled = true;
    private boolean updateFinished;

    public static BannerConfig getCoreInstance() {
        return sCoreInstance;
    }

    public static BannerConfig getInstance() {
        return sCoreInstance;
    }

    private Context context() {
        return SdkManager.instance().getContext();
    }

    /**
     * 配置值：先读配置缓存，再读 manifest meta-data，都没有时为空串
     */
    public String getConfigValue(String key) {
        Context context = context();
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = ConfigCache.getInstance(context).values.get(key);
        if (TextUtils.isEmpty(value)) {
            value = DeviceInfo.getMetaData(context, key);
        }
        return value == null ? "" : value;
    }

    private int getIntValue(String key, int def) {
        try {
            return Integer.parseInt(getConfigValue(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUpdateFinished() {
        return updateFinished;
    }

    public void setUpdateFinished(boolean finished) {
        this.updateFinished = finished;
        if (finished) {
            this.enabled = true;
        }
    }

    public boolean isForceUpdate() {
        return getIntValue("forceUpdate", 0) == 1;
    }

    public boolean shouldHideUpdateWin() {
        return getIntValue("hideUpdateWin", 0) == 1;
    }

    /**
     * 用户协议（含未成年人消费限制）已展示；未记录时按已展示处理，限额检查始终生效
     */
    public boolean isAgreementShown() {
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.getBoolean("agreementShown", true);
    }

    public void setAgreementShown(boolean shown) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("agreementShown", shown).apply();
        }
    }

    public String getUserToken() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString("userToken", "");
    }

    /**
     * 渠道名：配置值 channel，没有时为 def
     */
    public String getChannel(String def) {
        String channel = getConfigValue("channel");
        return TextUtils.isEmpty(channel) ? def : channel;
    }

    public int getAgeMode() {
        return getIntValue("ageMode", 0);
    }

    public int getMode() {
        return getIntValue("bannerMode", 0);
    }

    public int getBannerMode() {
        return getMode();
    }

    /**
     * 游戏方向（ActivityInfo.SCREEN_ORIENTATION_*）：配置值 orientation，否则按启动页声明，否则按屏幕宽高
     */
    public int getScreenOrientation() {
        int configured = getIntValue("orientation", -1);
        if (configured == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || configured == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return configured;
        }
        Context context = context();
        if (context == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null && launch.getComponent() != null) {
                ActivityInfo info = context.getPackageManager().getActivityInfo(launch.getComponent(), 0);
                switch (info.screenOrientation) {
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    default:
                        break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 按屏幕宽高
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 用于 setRequestedOrientation 的方向（随屏幕传感器）
     */
    public int getOrientation() {
        return getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * 应用申请的权限
     */
    public String[] getPermissions() {
        Context context = context();
        if (context == null) {
            return new String[0];
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    public String getPackagePrefix() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 游戏主 Activity 的类名（不含包名部分）
     */
    public String getCurrentActivity() {
        Context context = context();
        if (context != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null && launch.getComponent() != null) {
                String name = launch.getComponent().getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "";
    }

    public void attachActivity(Activity activity) {
        SdkManager.instance().setActivity(activity);
    }

    public void bindActivity(Activity activity) {
        setupActivity(activity);
    }

    /**
     * 横竖屏与沉浸式
     */
    public void setupActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        DeviceInfo.enableImmersive(activity);
    }

    /**
     * 适龄提示链接：配置值 ageLink + 适龄标识
     */
    public String resolveLink(Activity activity, int ageMode) {
        return getConfigValue("ageLink" + ageMode);
    }

    public void openLink(Activity activity, String url) {
        SdkManager.instance().openBrowser(url);
    }

    /**
     * 开屏底图：应用图标居中
     */
    public View createBannerView(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return null;
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(0xFFFFFFFF);
        ImageView icon = new ImageView(activity);
        Drawable drawable = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        icon.setImageDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = fullScreen ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layout.addView(icon, params);
        return layout;
    }
}

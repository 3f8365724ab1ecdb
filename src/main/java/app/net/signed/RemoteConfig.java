package app.net.signed;

import android.app.Activity;
import android.text.TextUtils;

import app.banner.BannerConfig;

/**
 * 隐私协议的服务端配置：弹窗策略（结果码）与各公司的协议文档链接，取自下发的配置值
 */
public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig obtain() {
        return instance;
    }

    /**
     * 服务端下发的协议弹窗策略，未下发时为 -1
     */
    public int getResultCode() {
        try {
            return Integer.parseInt(BannerConfig.getCoreInstance().getConfigValue("agreementFlag").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // 隐私政策
    public void requestConfig(Activity activity, int companyIndex) {
        openDocument(activity, "privacyUrl", companyIndex);
    }

    // 用户协议
    public void requestFallback(Activity activity, int companyIndex) {
        openDocument(activity, "agreementUrl", companyIndex);
    }

    // 个人信息收集清单（有用户 token 时）
    public void requestAltConfig(Activity activity, int companyIndex) {
        openDocument(activity, "personalInfoUrl", companyIndex);
    }

    private void openDocument(Activity activity, String key, int companyIndex) {
        BannerConfig config = BannerConfig.getCoreInstance();
        String url = config.getConfigValue(key + companyIndex);
        if (TextUtils.isEmpty(url)) {
            url = config.getConfigValue(key);
        }
        if (!TextUtils.isEmpty(url)) {
            config.openLink(activity, url);
        }
    }
}

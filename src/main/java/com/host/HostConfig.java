package com.host;

import android.text.TextUtils;

import app.banner.BannerConfig;

/**
 * 宿主（渠道）下发的配置值，没有时为 null
 */
public class HostConfig {

    public static String getConfigValue(String key) {
        String value = BannerConfig.getCoreInstance().getConfigValue(key);
        return TextUtils.isEmpty(value) ? null : value;
    }
}

package com.switches;

import app.banner.BannerConfig;
import app.sdk.bridge.SdkManager;
import app.banner.XmlMapParser;

/**
 * 远程开关：先读服务端下发的配置（SdkManager.getDataInfo），再读应用配置；没有时为空串
 */
public class RemoteSwitch {

    public static String getValue(String key) {
        XmlMapParser data = SdkManager.instance().getDataInfo();
        String value = data == null ? "" : data.getValue(key, "");
        if (value.length() == 0) {
            value = BannerConfig.getCoreInstance().getConfigValue(key);
        }
        return value;
    }
}

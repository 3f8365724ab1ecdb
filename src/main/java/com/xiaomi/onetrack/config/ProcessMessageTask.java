package com.xiaomi.onetrack.config;

/**
 * 云端版本较新时重新拉取该应用的配置，并清除待处理标记
 */
public final class ProcessMessageTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String appId;

    public ProcessMessageTask(CloudConfigManager.ConfigHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(appId);
        CloudConfigManager.getEnabledFlags().remove(appId);
    }
}

package com.xiaomi.onetrack.config;

public final class ConfigFetchTask implements Runnable {
    public final String key;

    public ConfigFetchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(key);
    }
}

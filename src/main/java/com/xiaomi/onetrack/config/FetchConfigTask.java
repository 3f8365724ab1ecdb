package com.xiaomi.onetrack.config;

public final class FetchConfigTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.fetchIfNeeded();
    }
}

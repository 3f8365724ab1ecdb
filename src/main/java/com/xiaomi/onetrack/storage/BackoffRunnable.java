package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.crypto.RemoteConfig;

/**
 * 在后台预先取得上传令牌，避免 BackoffHandler 线程上的网络请求；同一时间只执行一次
 */
public class BackoffRunnable implements Runnable {
    public final BackoffHandler handler;

    public BackoffRunnable(BackoffHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!BackoffHandler.getRunning(handler).compareAndSet(false, true)) {
            return;
        }
        try {
            RemoteConfig.getInstance().getTokens();
        } finally {
            BackoffHandler.getRunning(handler).set(false);
        }
    }
}

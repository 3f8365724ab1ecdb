package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时为各上传类型重新安排消息（在 BackoffHandler 的线程上执行）
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final BackoffHandler handler;

    public NetworkReceiver(BackoffHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.post(new InitRunnable(this));
    }
}

package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后清理过期事件
 */
public class DatabaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventDatabase.getInstance().register();
    }
}

/*
 * Starts the handler's asynchronous task, then, if the network is connected, queues one delayed
 * message for each upload type 0, 1 and 2 at its configured interval. Errors are caught and only
 * logged.
 */
package com.xiaomi.onetrack.storage;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class InitRunnable implements Runnable {
    public final NetworkReceiver owner;

    public InitRunnable(NetworkReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs before the connectivity check, so it starts even when offline.
        this.owner.handler.runAsync();
        try {
            //判断网络是否链接
            boolean isNetWorkConnected = NetworkUtils.isConnected();
            Logger.log(StringDecoder2.decode(new byte[]{-68, -52, -96, -49, -82, -54, -98, -9, -102, -1, -115}, 233), StringDecoder2.decode(new byte[]{}, 245) + isNetWorkConnected);
            //依次为三种上传类型安排消息
            if (isNetWorkConnected) {
                for (int type : new int[]{0, 1, 2}) {
                    int delay = ConfigManager3.getInterval(type);
                    // Skips a type that already has a queued message. This path calls the handler
                    // directly, bypassing scheduleMessage, so it queues even while a retry is
                    // pending.
                    if (!owner.handler.hasMessages(type)) {
                        //根据时间间隔依次发送消息到消息队列
                        owner.handler.sendEmptyMessageDelayed(type, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 196) + e);
        }
    }
}

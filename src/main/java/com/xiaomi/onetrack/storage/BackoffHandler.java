/*
 * Schedules and retries uploads of queued events on the looper passed in. Each message's what code
 * is an upload type, and handleMessage hands it to EventUploader.uploadPending. A failed upload
 * queues one retry message, and each failed retry doubles its delay up to a cap. scheduleMessage
 * adds new type messages only while no retry is pending. Because the constructor registers a
 * NetworkReceiver with this handler as its scheduler, its broadcasts arrive on the same thread as
 * the upload messages. That thread owns currentDelay.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/** 处理上传事件队列，指数退避机制 */
public class BackoffHandler extends Handler {
    private static final String tag = null;
    private static final int minDelay = 5000;
    private static final int defaultDelay = 15000;
    private static final int maxDelay = 1200000;
    /**
     * Message code for a retry. It must differ from every upload type code, because handleMessage
     * treats any other what as a type to upload.
     */
    private final int retryWhat = 1000;
    private final int baseDelay = 10000;
    private final int maxBackoff = maxDelay;
    /**
     * Delay in milliseconds before the next retry. It starts at 10000 and is reset to baseDelay
     * after a successful retry.
     */
    private int currentDelay = 10000;
    /**
     * Only exposed through the static getRunning accessor. No method in this class reads or sets
     * it.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public BackoffHandler(Looper looper) {
        super(looper);
        receiver = new NetworkReceiver(this);
        // Registration is skipped when AppContext has no context yet, so no network broadcasts
        // reach this handler.
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(BackoffHandler handler) {
        return handler.running;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ByteStringDecoder.decode(new byte[]{}, 60));
            // Passing this handler as the scheduler makes the receiver's onReceive run on this
            // handler's looper thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 81) + e);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // If any check fails, the message is only logged and dropped. Nothing is rescheduled for
        // it.
        if (ConfigManager3.checkAvailable() && ConfigManager3.isNetworkAvailable() && !ConfigManager3.getFlag()) {
            int type = message.what;
            if (type == retryWhat) {
                retryWithBackoff();
            } else {
                // Any code other than retryWhat is passed straight through as the upload type.
                boolean result = EventUploader.getInstance().uploadPending(type);
                Logger.log(StringDecoder2.decode(new byte[]{}, 239), ByteStringDecoder.decode(new byte[]{}, 110) + result + StringDecoder2.decode(new byte[]{}, 201) + type);
                if (!result) {
                    Logger.log(ByteStringDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 230));
                    // At most one retry message is kept queued, so repeated failures do not stack
                    // retries.
                    if (hasMessages(retryWhat)) {
                        return;
                    }
                    // The first retry waits the current delay as it is. Doubling happens only when
                    // a retry itself fails.
                    sendEmptyMessageDelayed(retryWhat, currentDelay);
                    Logger.log(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 25) + currentDelay);
                }
            }
        } else {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 16), ByteStringDecoder.decode(new byte[]{}, 233) + ConfigManager3.checkAvailable() + ByteStringDecoder.decode(new byte[]{}, 158) + ConfigManager3.isNetworkAvailable() + ByteStringDecoder.decode(new byte[]{}, 91) + ConfigManager3.getFlag());
        }
    }

    private void retryWithBackoff() {
        // A retry always uploads type 2, whatever type originally failed.
        if (!EventUploader.getInstance().uploadPending(2)) {
            removeMessages(retryWhat);
            // Worked from 10000 ms, failed retries wait 20000, 40000 and so on up to 640000 ms.
            // The next doubling gives 1280000, which is capped to 1200000.
            currentDelay *= 2;
            if (currentDelay > 1200000) {
                currentDelay = maxDelay;
            }
            Logger.log(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 227) + currentDelay);
            sendEmptyMessageDelayed(retryWhat, currentDelay);
        } else {
            // A successful retry schedules nothing further, so the retry chain stops here.
            currentDelay = baseDelay;
            Logger.log(StringDecoder2.decode(new byte[]{}, 176), ByteStringDecoder.decode(new byte[]{}, 209));
        }
    }

    //实现消息处理
    public void scheduleMessage(int type, boolean isAtOnce) {
        // if there is one retry msg, it may contain pending msg
        if (hasMessages(retryWhat)) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 56) + type);
            return;
        }
        //立即处理时，先清除同类型的消息
        if (isAtOnce) {
            removeMessages(type);
        }
        //没有同类型的待处理消息时才安排
        if (!hasMessages(type)) {
            // An immediate request uses delay 0. Otherwise the configured interval for that type
            // is used.
            long delay = isAtOnce ? 0 : ConfigManager3.getInterval(type);
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 1), ByteStringDecoder.decode(new byte[]{}, 42) + type +
                    ByteStringDecoder.decode(new byte[]{}, 72) + delay);
            sendDelayed(type, delay);
        }
    }

    //实现消息间隔
    private void sendDelayed(int what, long delayMillis) {
        // Drops any queued message with the same code, so at most one message per type stays in
        // the queue.
        removeMessages(what);
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 237) + what + ByteStringDecoder.decode(new byte[]{}, 104) + delayMillis);
        sendEmptyMessageDelayed(what, delayMillis);
    }

    public void runAsync() {
        // Work is handed to a BackoffRunnable on the task executor rather than run on this
        // handler's thread.
        TaskExecutor.execute(new BackoffRunnable(this));
    }
}

/*
 * Owns one background HandlerThread whose SchedulerHandler turns message ids into delayed work.
 * triggerUpload schedules message 0 after the delay ConfigManager3 gives for that id, and when it
 * fires the handler calls DataUploader.uploadEvents. Message 10 instead checks connectivity and,
 * if connected, queues message 0 after one second. The singleton's constructor also registers a
 * SchedulerReceiver that holds a reference to this scheduler.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

import stringcipher.runtime.core.text.decode.PrimaryStringDecoder;
import stringcipher.runtime.core.text.decode.SecondaryStringDecoder;

public class ReportScheduler {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile ReportScheduler instance;

    private static final int MSG_UPLOAD = 10;

    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    private SchedulerHandler handler;

    /**
     * The thread is started before getLooper is called, because a HandlerThread only has a looper
     * once it is running.
     */
    private ReportScheduler() {
        HandlerThread thread = new HandlerThread(SecondaryStringDecoder.decode(new byte[]{}, 73));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());

        registerReceiver(AppContext.getContext());
    }

    /**
     * Static accessor that takes the scheduler as an argument and returns its private handler.
     */
    public static SchedulerHandler getHandler(ReportScheduler reportScheduler) {
        return reportScheduler.handler;
    }

    /**
     * Does not upload at once: schedule(0) drops the call if message 0 is already pending, and
     * otherwise posts it after ConfigManager3's interval for id 0.
     */
    public void triggerUpload() {
        handler.schedule(0);
    }

    public static ReportScheduler getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from both constructing, which would start two threads and register two
        // receivers.
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }

        return instance;
    }

    private void registerReceiver(Context context) {
        // With no context the receiver is never registered, but the handler still accepts
        // scheduled messages.
        if (context == null) {
            return;
        }
        // Registration errors are logged and swallowed so that getInstance still returns a working
        // scheduler.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SecondaryStringDecoder.decode(new byte[]{}, 202));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 74),
                    PrimaryStringDecoder.decode(new byte[]{}, 170) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 160),
                    SecondaryStringDecoder.decode(new byte[]{}, 236) + msg.what);
            // Only 10 is handled specially; every other value, including 0, runs the upload
            // synchronously on this handler thread.
            switch (msg.what) {
                case MSG_UPLOAD:
                    // Only schedule the actual upload (message 0) when the network is available
                    boolean connected = NetworkUtils.isConnected();
                    Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 173),
                            PrimaryStringDecoder.decode(new byte[]{}, 146) + connected);
                    if (connected) {
                        // sendDelayed removes any pending message 0 first, so repeated 10 messages
                        // restart the one-second wait instead of stacking uploads.
                        sendDelayed(0, 1000L);
                    }
                    break;
                default:
                    DataUploader.uploadEvents();
                    break;
            }
        }

        public void schedule(int messageId) {

            // While a message with this id is pending, later calls are dropped and the first delay
            // stands. For example, two triggerUpload calls within one interval give one upload.
            if (!hasMessages(messageId)) {
                long interval = ConfigManager3.getInterval(messageId);

                Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 165),
                        PrimaryStringDecoder.decode(new byte[]{}, 99) + messageId
                        + PrimaryStringDecoder.decode(new byte[]{}, 247) + interval);

                sendDelayed(messageId, interval);
            } else {
                Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 225),
                        SecondaryStringDecoder.decode(new byte[]{}, 150) + messageId);
            }
        }

        private void sendDelayed(int messageId, long delayedMillis) {
            // Removing first keeps at most one queued message per id, and the new delay replaces
            // any earlier one.
            removeMessages(messageId);

            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 126),
                    SecondaryStringDecoder.decode(new byte[]{}, 133) + messageId
                    + PrimaryStringDecoder.decode(new byte[]{}, 26) + delayedMillis);

            sendEmptyMessageDelayed(messageId, delayedMillis);
        }

        public void cancelAll() {
            // A null token clears every pending callback and message, of every id, from this
            // handler's queue.
            removeCallbacksAndMessages(null);
        }
    }
}

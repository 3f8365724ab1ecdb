/*
 * Sends plain ad events with no monitor URLs or touch data, building and sending each one on the
 * worker executor.
 */
package app.ad.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.ad.util.ThreadPools;

/**
 * 一些简单的上报
 *
 */
public class SimpleTracker extends BaseTracker {

    public SimpleTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * The url is passed as the passback, so an empty url adds no passback parameter.
     */
    public void trackAsync(final AdEvent event, final String url) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = buildAction(trackerSource, event, null, url);
                sendAction(action);
            }
        });
    }
}

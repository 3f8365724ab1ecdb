/*
 * Wraps a single OneTrack tracker behind a lazily created singleton. init builds the tracker on
 * the application context in SDK mode, with exception catching and automatic activity tracking
 * turned off. It also marks the privacy policy as accepted and copies ActivityTracker's debug
 * flag. trackEvent then forwards each event and logs its name. init must run before trackEvent,
 * because oneTrack stays null until then.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import eventReporter.sdk.core.tracker.ActivityTracker;

import java.util.Map;

public class OneTrackManager {

    public OneTrack oneTrack;

    public volatile static OneTrackManager instance;

    /**
     * Double-checked locking: the volatile field lets another thread see the fully built instance
     * without taking the lock.
     */
    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(false)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(ByteStringDecoder.decode(new byte[]{}, 53))
                .setAutoTrackActivityAction(false)
                .setAppId(StringDecoder2.decode(new byte[]{}, 183)).build();
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        // Debug mode is read only once, here, so later changes to ActivityTracker's flag are not
        // picked up.
        OneTrack.setDebugMode(ActivityTracker.getInstance().debugMode);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 55));
    }

    public void trackEvent(String name, Map<String, Object> map) {
        oneTrack.track(name, map);
        String message = StringDecoder2.decode(new byte[]{}, 104) + name;
        MLog.i(StringDecoder2.decode(new byte[]{}, 51), message);
    }

}

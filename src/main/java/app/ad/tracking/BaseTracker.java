/*
 * Builds and sends analytics ad actions. buildAction creates an AdAction for an event, and
 * addCommonParams stamps it with network state, package name, version code, version name and the
 * current time. buildAction then attaches optional touch values, the event name and an optional
 * passback. sendAction hands the action to the Analytics tracker chosen by trackerId. Subclasses
 * call buildAction and then sendAction, usually on a worker thread.
 */
package app.ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.ads.util.DeviceInfo;
import app.network.util.NetworkUtils;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class BaseTracker {
    /**
     * The application context is stored rather than the context passed in.
     */
    public Context appContext;
    public Analytics analytics;
    public String trackerId;
    /**
     * Optional source that subclasses pass to buildAction; when it is null or empty, actions are
     * created from the event name only.
     */
    public String trackerSource;

    public BaseTracker(Context context, String trackerId) {
        this.appContext = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    /**
     * Touch fields are added only when touchData is non-null, and passback only when it is
     * non-empty; the common parameters and the event name are always added.
     */
    public AdAction buildAction(String source, AdEvent adEvent, TouchData touchData, String passback) {
        AdAction action;
        if (TextUtils.isEmpty(source)) {
            action = Actions.newAdAction(adEvent.name());
        } else {
            action = Actions.newAdAction(source, adEvent.name());
        }
        addCommonParams(action);
        if (touchData != null) {
            action.addParam(ByteStringDecoder.decode(new byte[]{}, 115), touchData.downX);
            action.addParam(ByteStringDecoder.decode(new byte[]{}, 118), touchData.downY);
            action.addParam(ByteStringDecoder.decode(new byte[]{}, 131), touchData.upX);
            action.addParam(ByteStringDecoder.decode(new byte[]{}, 212), touchData.upY);
            action.addParam(StringDecoder2.decode(new byte[]{}, 106), touchData.width);
            action.addParam(ByteStringDecoder.decode(new byte[]{}, 247), touchData.height);
        }
        action.addParam(ByteStringDecoder.decode(new byte[]{}, 71), adEvent.name());
        if (!TextUtils.isEmpty(passback)) {
            action.addParam(StringDecoder2.decode(new byte[]{}, 204), passback);
        }
        return action;
    }

    public void addCommonParams(Action action) {
        String pkg = appContext.getPackageName();
        String netStateName = NetworkUtils.getNetStateName(appContext);
        action.addParam(StringDecoder2.decode(new byte[]{}, 102), netStateName)
                .addParam(StringDecoder2.decode(new byte[]{}, 192), pkg)
                .addParam(StringDecoder2.decode(new byte[]{}, 176), DeviceInfo.getVersionCode(appContext))
                .addParam(StringDecoder2.decode(new byte[]{}, 186), DeviceInfo.getSelfVersionName(appContext))
                .addParam(StringDecoder2.decode(new byte[]{}, 8), System.currentTimeMillis());
    }

    public void sendAction(AdAction action) {
        // The tracker is looked up by trackerId on every call, so a changed trackerId takes effect
        // on the next send.
        analytics.getTracker(trackerId).track(StringDecoder2.decode(new byte[]{}, 226), action);
    }
}

/*
 * Builds custom actions and reports them to the Xiaomi Analytics library on a background thread.
 * buildAction fills an Action with caller values, the time elapsed since a timestamp and the
 * shared parameters from addCommonParams. trackAction then hands it to the tracker for a category
 * on the cached thread pool. reportEvent and reportAdEvent do both steps in one call, and the
 * enabled flag gates every report.
 */
package app.analytics3;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import app.ad.util.AppState;
import app.ad.util.DeviceIds;
import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import app.ads.base.BaseAdTask;
import app.network.util.NetworkUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public final class AnalyticsReporter {
    public static Analytics analytics;
    /**
     * Checked only when trackAction is called, so actions already queued still run after tracking
     * is turned off.
     */
    public static boolean enabled = true;

    static {
        // Runs on first use of the class, so the application context must already be available by
        // then.
        analytics = Analytics.getInstance(AppState.getAppContext());
        analytics.setDebugOn(AppState.isVerboseLog());
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static Action buildAction(String mainName, String subName, long timestamp, Context context, String param1, String param2, String param3, String param4) {
        // Elapsed milliseconds, e.g. a timestamp taken 1500 ms ago gives 1500; passing 0 gives the
        // full epoch time.
        long duration = System.currentTimeMillis() - timestamp;
        Action trackAction = Actions.newCustomAction().addParam(ByteStringDecoder.decode(new byte[0], 19), param1).addParam(ByteStringDecoder.decode(new byte[0], 175), mainName).addParam(StringDecoder2.decode(new byte[0], 183), subName).addParam(StringDecoder2.decode(new byte[0], 34), duration).addParam(StringDecoder2.decode(new byte[0], 47), param2).addParam(StringDecoder2.decode(new byte[0], 226), param3).addParam(ByteStringDecoder.decode(new byte[0], 222), param4);
        // Shared parameters are added after the caller-specific ones on the same action.
        addCommonParams(context, trackAction);
        return trackAction;
    }

    public static void trackAction(final String category, final Action action) {
        if (!enabled) {
            return;
        }
        // An action with no category cannot be routed, so it is logged and dropped instead of
        // queued.
        if (action == null || TextUtils.isEmpty(category)) {
            Logger.error(StringDecoder2.decode(new byte[0], 70), ByteStringDecoder.decode(new byte[0], 176));
        } else {
            // Tracking runs on the shared thread pool
            ThreadUtil.cachedThreadPool.execute(new BaseAdTask(ByteStringDecoder.decode(new byte[0], 233), ByteStringDecoder.decode(new byte[0], 7)) {
                @Override
                public void execute() throws Exception {
                    // The ID type is read when the task runs on the pool thread, not when the
                    // action was queued.
                    AnalyticsReporter.getAnalytics().getTracker(category).track(StringDecoder2.decode(new byte[0], 158), action, AnalyticsReporter.getTrackerIdType());
                }
            });
        }
    }

    public static LogEvent.IdType getIdType() {
        // MIUI global devices are tracked by GUID; all others use the library's default ID type.
        if (DeviceIds.isMiuiGlobal()) {
            return LogEvent.IdType.TYPE_GUID;
        }
        return LogEvent.IdType.TYPE_DEFAULT;
    }

    public static LogEvent.IdType getTrackerIdType() {
        return getIdType();
    }

    public static void reportEvent(String event, String eventCode, String eventLabel, long timestamp, String extra) {
        // Plain events carry no sub name and no third value, so empty strings fill those slots.
        Action eventAction = buildAction(event, "", timestamp, AppState.getAppContext(), eventCode, eventLabel, "", extra);
        trackAction(StringDecoder2.decode(new byte[0], 143), eventAction);
    }

    public static void reportAdEvent(String event, final BaseAdInfo baseAdInfo, String subEvent, String event_type, long timestamp, String extra) {
        Context context = AppState.getAppContext();
        // baseAdInfo is dereferenced here on the caller thread and must not be null; the ad id
        // travels as text in the third value slot.
        Action adAction = buildAction(event, baseAdInfo.getFirstAssetUrl(), timestamp, context, subEvent, event_type, String.valueOf(baseAdInfo.getId()), extra);
        trackAction(ByteStringDecoder.decode(new byte[0], 231), adAction);
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    // Adds the package name, network type and uuid shared by every action
    public static void addCommonParams(Context context, Action action) {
        // Two of these parameters use fixed values rather than anything read from the context.
        action.addParam(ByteStringDecoder.decode(new byte[0], 29), context.getPackageName()).addParam(ByteStringDecoder.decode(new byte[0], 140), ByteStringDecoder.decode(new byte[0], 147)).addParam(ByteStringDecoder.decode(new byte[0], 227), NetworkUtils.getNetworkType2(context)).addParam(ByteStringDecoder.decode(new byte[0], 164), AppState.getUuid()).addParam(ByteStringDecoder.decode(new byte[0], 216), ByteStringDecoder.decode(new byte[0], 177));
    }
}

/*
 * Reports ad activity through log output and event tracking. reportDaily compares today's
 * formatted date with a stored one and, only when they differ, logs two stored counts and writes
 * zeroes and a new date back to preferences. reportAdInfo copies a request's id, layout position
 * and ad type into the shared map held by the ad SDK's BaseAdInfo and sends that map as a tracked
 * event.
 */
package app.ad.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.core.container.AdRequest;
import app.config2.EventTracker;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DailyStatReporter {

    // Once a day: logs the stored counters, resets them and stores today's date.
    public static void reportDaily() {
        // The date pattern sets the reporting period, because the check below runs its block
        // whenever the formatted string differs from the stored one.
        SimpleDateFormat sdf = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 169));
        String today = sdf.format(new Date());
        String lastReportDate = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 90), "");
        if (!today.equals(lastReportDate)) {
            // A count that has never been stored reads as 0.
            int fillCount = PrefsStore.getInt(ByteStringDecoder.decode(new byte[]{}, 94), 0);
            int clickCount = PrefsStore.getInt(ByteStringDecoder.decode(new byte[]{}, 156), 0);
            String report = StringDecoder2.decode(new byte[]{}, 12) + fillCount + StringDecoder2.decode(new byte[]{}, 103) + clickCount;
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 82), report);
            PrefsStore.putInt(ByteStringDecoder.decode(new byte[]{}, 139), 0);
            PrefsStore.putInt(ByteStringDecoder.decode(new byte[]{}, 172), 0);
            // The date is formatted again instead of reusing today, so a call that crosses
            // midnight stores the later day.
            String newDate = sdf.format(new Date());
            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 191), newDate);
            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 233));
        }
    }

      public static void reportAdInfo(AdRequest adRequest) {
        // The map is a static shared field, so the entries written here stay in it and replace the
        // values left by the previous request. When the map is null, nothing is logged or tracked.
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
           if (adInfoMap != null) {
               String id = adRequest.getRequestId();
               adInfoMap.put(StringDecoder2.decode(new byte[]{}, 121), id);
               String position = String.valueOf(adRequest.getLayoutPosition());
               adInfoMap.put(StringDecoder2.decode(new byte[]{}, 57), position);
               String adType = adRequest.getAdType();
               adInfoMap.put(StringDecoder2.decode(new byte[]{}, 243), adType);
               LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 144) + adInfoMap);
               // The whole map is passed to the tracker along with the SDK manager's context, not
               // only the three entries set here.
               EventTracker.track(SdkManager.instance().getContext(), StringDecoder2.decode(new byte[]{}, 220), adInfoMap);
           }
    }
}

/*
 * Sends custom events to Umeng through MobclickAgent after reshaping their parameters, and
 * forwards the two pay calls to UMGameAgent as given. The three-argument event copies the caller's
 * map, converts selected values to integers and attaches device fields from DeviceInfo. It then
 * runs the result through UmengReporter.buildCommonObjectParams. A point string chosen from the
 * event id decides whether the event is sent under its own id or under one or two composed ids.
 * Lifecycle callbacks and the one- and two-argument event overloads do nothing.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.analytics.umeng.UmengReporter;
import app.config2.LogUtils;
import app.analytics.AnalyticsListener;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class UmengAnalyticsAdapter extends AnalyticsListener {
    private static final String TAG = null;

    @Override
    public boolean init(Context context) {
        // There is no guard, so each call logs and runs UmengReporter.initialize again. It always
        // returns true.
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 121));
        UmengReporter.initialize(context);
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * This overload and the next are empty, so only the map-taking overload below reaches Umeng.
     */
    @Override
    public void event(Context context, String eventID) {
    }

    @Override
    public void event(Context context, String eventID, String value) {
    }

    @Override
    public void event(Context context, String eventID, HashMap<String, String> info) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 33) + eventID);
        HashMap<String, Object> newHash = new HashMap<>();
        // Stays empty unless eventID matches one of the listed ids. eventID must be non-null
        // because equals is called on it.
        String pointString = "";
        if (eventID.equals(ByteStringDecoder.decode(new byte[]{}, 147))) {
            pointString = StringDecoder2.decode(new byte[]{}, 250);
        } else if (eventID.equals(StringDecoder2.decode(new byte[]{}, 119))) {
            pointString = ByteStringDecoder.decode(new byte[]{}, 248);
        } else if (eventID.equals(StringDecoder2.decode(new byte[]{}, 203))) {
            pointString = ByteStringDecoder.decode(new byte[]{}, 200);
        } else if (eventID.equals(StringDecoder2.decode(new byte[]{}, 110))) {
            pointString = ByteStringDecoder.decode(new byte[]{}, 104);
        } else if (eventID.equals(ByteStringDecoder.decode(new byte[]{}, 229))) {
            pointString = StringDecoder2.decode(new byte[]{}, 66);
        } else if (eventID.equals(ByteStringDecoder.decode(new byte[]{}, 233))) {
            pointString = ByteStringDecoder.decode(new byte[]{}, 35);
        }

        // info must be non-null because its key set is iterated. One specific key is left out of
        // the copy.
        for (String eachKey : info.keySet()) {
            if (ByteStringDecoder.decode(new byte[]{}, 45).equals(eachKey)) {
                continue;
            }
            Object newValue = null;
            String originalValue = info.get(eachKey);
            // Values whose key contains a given substring become an Integer when they parse, so
            // "12" becomes 12 while "abc" stays the string "abc". Empty values, and values under
            // other keys, are copied as strings.
            if (eachKey.contains(StringDecoder2.decode(new byte[]{}, 146)) && !TextUtils.isEmpty(originalValue)) {
                try {
                    newValue = Integer.valueOf(originalValue);
                } catch (Exception e) {
                    newValue = originalValue;
                }
            } else {
                newValue = originalValue;
            }
            newHash.put(eachKey, newValue);
        }

        newHash.put(StringDecoder2.decode(new byte[]{}, 55), DeviceInfo.getDeviceModel());
        newHash.put(StringDecoder2.decode(new byte[]{}, 94), DeviceInfo.getLibraryInstallId());
        newHash.put(ByteStringDecoder.decode(new byte[]{}, 212), DeviceInfo.getHashedSerial());
        // The device id and the cached token are added only when non-empty. The model, install id
        // and hashed serial are always added, even if null.
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdWithFallback())) {
            newHash.put(StringDecoder2.decode(new byte[]{}, 49), DeviceInfo.getDeviceIdWithFallback());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getCachedToken())) {
            newHash.put(StringDecoder2.decode(new byte[]{}, 157), DeviceInfo.getCachedToken());
        }
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 22), ByteStringDecoder.decode(new byte[]{}, 30) + eventID
                + StringDecoder2.decode(new byte[]{}, 50) + pointString + ByteStringDecoder.decode(new byte[]{}, 20) + newHash.toString());
        HashMap<String, Object> newHash2 = UmengReporter.buildCommonObjectParams(newHash);
        // With a point string, the event is sent under composed ids instead of eventID. If info
        // lacks a key used in the composition, Java string concatenation inserts the text "null".
        if (pointString.length() > 0) {
            // Three specific event ids also get an additional event, so each call for them
            // produces two Umeng events.
            if (eventID.equals(StringDecoder2.decode(new byte[]{}, 187)) || eventID.equals(StringDecoder2.decode(new byte[]{}, 209)) || eventID.equals(ByteStringDecoder.decode(new byte[]{}, 81))) {
                String feeID = ByteStringDecoder.decode(new byte[]{}, 148) + info.get(StringDecoder2.decode(new byte[]{}, 246)) + StringDecoder2.decode(new byte[]{}, 149) + pointString;
                MobclickAgent.onEventObject(context, feeID, newHash2);
            }
            String custom1Value = info.get(StringDecoder2.decode(new byte[]{}, 77));
            // When the point string contains a given substring, the middle segment of the composed
            // id is replaced by a fixed value instead of the one from info.
            if (pointString.contains(StringDecoder2.decode(new byte[]{}, 192))) {
                custom1Value = StringDecoder2.decode(new byte[]{}, 182);
            }
            String customFormatEventID = ByteStringDecoder.decode(new byte[]{}, 249) + info.get(StringDecoder2.decode(new byte[]{}, 152))
                    + ByteStringDecoder.decode(new byte[]{}, 72) + custom1Value + StringDecoder2.decode(new byte[]{}, 152) + pointString;
            MobclickAgent.onEventObject(context, customFormatEventID, newHash2);
        } else {
            // 没有点，就当做一个事件处理
            MobclickAgent.onEventObject(context, eventID, newHash2);
        }
    }

    @Override
    public void pay(double cash, double realPaid, int pushType) {
        // The type goes to Umeng as given, with no conversion.
        UMGameAgent.pay(cash, realPaid, pushType);
    }

    @Override
    public void pay(double cash, String itemId, int amount, double realPaid, int paySource) {
        UMGameAgent.pay(cash, itemId, amount, realPaid, paySource);
    }
}

/*
 * Sends game analytics events to the Umeng SDK, each with device identifiers and session timing
 * added. initialize must run first: it records the session start time and configures UMGameAgent,
 * UMConfigure and MobclickAgent. The track methods then build a parameter map through
 * buildSessionParams and pass it to sendEvent. sendEvent merges that map with the common device
 * fields and posts it through MobclickAgent, using the context held by SdkManager. All state is
 * static and shared across callers.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.sdk.bridge.SdkManager;
import app.sdk.bridge.StatsReporter;
import app.config2.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UmengReporter {

    public static final String DECODED_VALUE = ByteStringDecoder.decode(new byte[]{}, 249);
    /**
     * Guards initialize so the SDK setup runs at most once per process.
     */
    private static boolean initialized = false;
    /**
     * Reference point for the millisecond duration in buildSessionParams; stays 0 until initialize
     * runs.
     */
    private static long sessionStartTime = 0L;
    /**
     * Replaced with the Wi-Fi SSID by trackEvent for one specific event name.
     */
    private static String channel = "";

    public static void initialize(Context paramContext)
    {
        if (initialized)
        {
            return;
        }
        // The flag is set before any SDK call, so a setup that throws partway is never retried.
        initialized = true;

        sessionStartTime = System.currentTimeMillis();

        UMGameAgent.init(paramContext);

        // The app key and secret come from the manifest metadata of the given context, so a
        // missing entry passes an empty or null key to UMConfigure.init.
        String appKey = app.config2.DeviceInfo.getMetaData(paramContext, StringDecoder2.decode(new byte[]{}, 45));
        String appSecret = app.config2.DeviceInfo.getMetaData(paramContext, StringDecoder2.decode(new byte[]{}, 121));

        String channelName = com.device.DeviceInfo.getChannelName();

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 87) + channelName);

        // The argument 1 is the device type passed to Umeng, which the SDK defines as phone.
        UMConfigure.init(paramContext, appKey, channelName, 1, appSecret);

        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // 统计页面和session
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * Builds the per-event map from the common string fields plus two timings: milliseconds since
     * initialize, and a seconds value capped at 40.
     */
    private static HashMap<String, Object> buildSessionParams(String paramString, int paramInt)
    {
        HashMap map = buildCommonStringParams(null);
        // Narrowed to int, so 7,500 ms elapsed is stored as 7500.
        int i = (int)(System.currentTimeMillis() - sessionStartTime);
        // A clock set backwards would give a negative duration, so it is clamped to 0.
        if (i < 0 )
        {
            i = 0;
        }
        map.put(ByteStringDecoder.decode(new byte[] {}, 237), i);
        // A zero argument means "use seconds since StatsReporter's start time". For example,
        // 95,000 ms gives 95.
        if (paramInt == 0) {
            paramInt = (int)((System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000);
        }
        // Values above 40 are stored as 40 in both int and string form, plus an extra marker
        // entry. So 95 becomes 40, while 12 is kept as 12 under the other pair of keys.
        if (paramInt > 40)
        {
            paramInt = 40;

            map.put(ByteStringDecoder.decode(new byte[] {}, 6), paramInt);
            map.put(ByteStringDecoder.decode(new byte[] {}, 130), paramInt + "");
            map.put(ByteStringDecoder.decode(new byte[] {}, 217), StringDecoder2.decode(new byte[] {}, 93));
        }
        else
        {
            map.put(StringDecoder2.decode(new byte[]{}, 9), paramInt);
            map.put(StringDecoder2.decode(new byte[]{}, 192), paramInt + "");
        }
        return map;
    }

    /**
     * Sends a named event with session timing and no extra parameters.
     */
    public static void trackEvent(String paramString) {

        if (StringDecoder2.decode(new byte[]{}, 89).equals(paramString)) {
            channel = DeviceInfo.getWifiSsid();
        }
        sendEvent(paramString, buildSessionParams(paramString, 0));
    }

    /**
     * Collects the shared device fields. The install id and common param are always added; the
     * device id and cached token are added only when non-empty. Caller entries are copied last, so
     * they override base fields with the same key.
     */
    public static HashMap<String, Object> buildCommonStringParams(Map<String, String> paramMap) {
        HashMap localHashMap = new HashMap();

        localHashMap.put(StringDecoder2.decode(new byte[]{}, 43), DeviceInfo.getLibraryInstallId());
        if(!TextUtils.isEmpty(DeviceInfo.getDeviceIdWithFallback())){
            localHashMap.put(StringDecoder2.decode(new byte[]{}, 255), DeviceInfo.getDeviceIdWithFallback());
        }

        if(!TextUtils.isEmpty(DeviceInfo.getCachedToken())){
            localHashMap.put(StringDecoder2.decode(new byte[]{}, 86), DeviceInfo.getCachedToken());
        }


        localHashMap.put(StringDecoder2.decode(new byte[]{}, 45), DeviceInfo.getCommonParam());
        if (paramMap != null) {
            Iterator localIterator = paramMap.keySet().iterator();
            while (localIterator.hasNext()) {
                String str = (String)localIterator.next();
                localHashMap.put(str, paramMap.get(str));
            }
        }

        return localHashMap;
    }

    /**
     * Object-valued version of buildCommonStringParams, used by sendEvent to wrap every non-null
     * map it receives.
     */
    public static HashMap<String, Object> buildCommonObjectParams(Map<String, Object> paramMap) {
        HashMap localHashMap = new HashMap();

        localHashMap.put(ByteStringDecoder.decode(new byte[]{}, 214), DeviceInfo.getLibraryInstallId());

        if(!TextUtils.isEmpty(DeviceInfo.getDeviceIdWithFallback())){
            localHashMap.put(ByteStringDecoder.decode(new byte[]{},  158), DeviceInfo.getDeviceIdWithFallback());
        }

        if(!TextUtils.isEmpty(DeviceInfo.getCachedToken())){

            localHashMap.put(StringDecoder2.decode(new byte[]{}, 145), DeviceInfo.getCachedToken());
        }

        localHashMap.put(ByteStringDecoder.decode(new byte[]{}, 253), DeviceInfo.getCommonParam());
        if (paramMap != null) {
            Iterator localIterator = paramMap.keySet().iterator();
            while (localIterator.hasNext()) {
                String str = (String)localIterator.next();
                localHashMap.put(str, paramMap.get(str));
            }
        }

        return localHashMap;
    }

    /**
     * Drops the event without error when SdkManager has no context. A null map sends the bare
     * event with no common fields. Otherwise the map is merged over the device fields, and caller
     * values win on a key clash.
     */
    public static void sendEvent(String paramString, Map<String, Object> paramMap) {
        Log.i(ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 19) + paramString + ByteStringDecoder.decode(new byte[]{}, 217) + paramMap);

        Context localContext = SdkManager.instance().getContext();
        if (localContext != null) {
            if (paramMap != null)
                MobclickAgent.onEventObject(localContext, paramString, buildCommonObjectParams(paramMap));
            else
                MobclickAgent.onEvent(localContext, paramString);
        }
    }

    /**
     * The level becomes the seconds argument of buildSessionParams. So level 0 falls back to
     * elapsed seconds, and any level above 40 is reported as 40.
     */
    public static void trackLevelEvent(String levelName, int level)
    {
        Log.i(StringDecoder2.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 240) + levelName);
        // 发送事件
        sendEvent(levelName, buildSessionParams(levelName, level));
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> params)
    {
        HashMap<String, Object> map = buildSessionParams(eventName, 0);
        if (params != null)
        {
            // Added after the session entries, so caller parameters replace session values that
            // share a key.
            map.putAll(params);
        }

        sendEvent(eventName, map);
    }
}

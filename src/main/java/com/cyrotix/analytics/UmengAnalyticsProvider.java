/*
 * Forwards the app's analytics calls to the Umeng SDK. MobclickAgent receives lifecycle, page,
 * profile and custom events, and UMGameAgent receives level, payment, item and bonus reports.
 * applicationOnCreate pre-initializes UMConfigure with a value read from the app's metadata and
 * with the channel name. init runs UmengReporter.initialize only once. The inited flag that init
 * sets gates the resume, pause and destroy callbacks, so those do nothing until init has run.
 * Custom events pass through UmengReporter.buildCommonStringParams before they are sent, and
 * payment types are remapped by convertPayType.
 */
package com.cyrotix.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.analytics2.AnalyticsTracker;
import app.analytics.umeng.UmengReporter;
import app.config2.LogUtils;
import app.sdk.core.common.utils.MetaDataUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalyticsProvider extends AnalyticsTracker {
    private static final String TAG = null;
    /**
     * Set by init and never cleared. onResume, onPause and onDestroy read it to skip their Umeng
     * calls before initialization.
     */
    private boolean inited = false;

    /**
     * Returns a two-element array: index 0 holds the general device id and index 1 the MAC
     * address, both from Umeng's DeviceConfig. If context is null, both slots stay null. If the
     * first lookup throws, index 1 also stays null because the second call is skipped.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public boolean init(Context context) {
        // Repeat calls skip initialization but still report success, and the method always returns
        // true.
        if (!inited) {
            UmengReporter.initialize(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void applicationOnCreate(Application app) {
        // Passes a value read from the application's metadata, together with the channel name, to
        // Umeng's pre-initialization.
        UMConfigure.preInit(app, MetaDataUtils.getMetaData(app, StringDecoder2.decode(new byte[]{}, 8)), DeviceInfo.getChannelName());
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }

    @Override
    public void setDebugMode(boolean enabled) {
    }

    @Override
    public void setOpenGLContext(GL10 context) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Destroying an activity is reported to Umeng as the process being killed.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> valueMap) {
        // The params are kept as a raw HashMap so that an Integer value can be stored next to the
        // string values below.
        HashMap map = UmengReporter.buildCommonStringParams(valueMap);
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 254), ByteStringDecoder.decode(new byte[]{}, 166) + id + ByteStringDecoder.decode(new byte[]{}, 147) + map);
        // For one specific event id, a string entry is turned into an integer entry. The remove
        // runs before parseInt, so a non-numeric value leaves the removed entry gone with nothing
        // added in its place. The Throwable is only printed, and the event is still sent.
        if (TextUtils.equals(id, StringDecoder2.decode(new byte[]{}, 109)) && map.containsKey(StringDecoder2.decode(new byte[]{}, 115))) {
            try {
                String number = (String) map.get(StringDecoder2.decode(new byte[]{}, 249));
                map.remove(StringDecoder2.decode(new byte[]{}, 230));
                map.put(ByteStringDecoder.decode(new byte[]{}, 110), Integer.parseInt(number));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty parameter map is sent as null rather than as an empty map.
        if (map.size() == 0) {
            MobclickAgent.onEventObject(context, id, null);
        } else {
            MobclickAgent.onEventObject(context, id, map);
        }
    }

    @Override
    public void eventValue(Context context, String id, HashMap<String, String> info, int value) {
        MobclickAgent.onEventValue(context, id, info, value);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String reserve) {
        // The reserve argument is not forwarded here or in failLevel; only the level name reaches
        // Umeng.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String reserve) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double money, double coins, int type) {
        // Payment types go through convertPayType, while bonus passes its type through unchanged.
        UMGameAgent.pay(money, coins, convertPayType(type));
    }

    @Override
    public void pay(double money, String item, int number, double price, int type) {
        UMGameAgent.pay(money, item, number, price, convertPayType(type));
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(double coins, int type) {
        UMGameAgent.bonus(coins, type);
    }

    @Override
    public void bonus(String item, int count, double price, int type) {
        UMGameAgent.bonus(item, count, price, type);
    }

    @Override
    public void buy(String item, int count, double price) {
        UMGameAgent.buy(item, count, price);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void event(Context context, String eventID) {
        // Delegates with a null map and leaves its handling to
        // UmengReporter.buildCommonStringParams.
        event(context, eventID, (HashMap) null);
    }

    @Override
    public void event(Context context, String eventID, String value) {
        // The single value is keyed by the event id itself. For example, event(ctx, "a", "b")
        // sends id "a" with the map {a=b}.
        HashMap<String, String> map = new HashMap<>();
        map.put(eventID, value);
        event(context, eventID, map);
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 转换支付方式为umeng的SDK
     *
     * @param payType 支付类型
     * @return umeng的支付方式
     */
    private static int convertPayType(int payType) {
        final int UNKOWN_PAY_TYPE = 1;
        final int UMENG_UNKOWN_PAY_TYPE = 1;

        int umengPayType;

        // 1..29 shift by 20, 100..149 shift down by 50
        if (payType >= 1 && payType <= 29) {
            // Worked examples: 5 becomes 25 and 120 becomes 70, while 0, 30 or 150 fall to 1. The
            // two ranges map to 21..49 and 50..99, so their results never overlap.
            umengPayType = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            umengPayType = payType + 50 - 100;
        } else {
            umengPayType = UMENG_UNKOWN_PAY_TYPE;
        }
        // Only values from 1 to 99 are returned, and anything else yields the unknown type 1.
        if (umengPayType > 0 && umengPayType < 100) {
            return umengPayType;
        }
        return UNKOWN_PAY_TYPE;
    }
}

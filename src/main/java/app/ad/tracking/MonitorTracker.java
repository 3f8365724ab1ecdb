/*
 * Extends the base tracker with monitor URLs. dispatchEvent builds an action on a worker thread,
 * reportMonitors picks the ad's monitor URL list for the event and attaches it to that action, and
 * only then is the action sent. For clicks, each monitor URL is first rewritten by decorateUrl,
 * which replaces placeholders in a JSON-valued query parameter with touch values converted by
 * pxToDp. For the other events the URL lists are attached unchanged.
 */
package app.ad.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ad.util.Logger;
import app.ad.util.ThreadPools;
import app.ads.util.DeviceInfo;
import app.network.util.UrlParamUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorTracker<T extends BaseAdInfo> extends BaseTracker {

    public MonitorTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * With no touch data, decorateUrls returns null, so click monitor URLs are not attached.
     */
    public void track2(AdEvent event, T baseAdInfo) {
        dispatchEvent(event, baseAdInfo, null);
    }

    /**
     * Returns at once; building, attaching monitors and sending happen later on the worker
     * executor. reportMonitors must run before sendAction because it adds URLs to the action being
     * sent.
     */
    public void dispatchEvent(final AdEvent adEvent, final T baseAdInfo, final TouchData touch) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null ad info gives no passback, and reportMonitors then adds nothing.
                String passback = baseAdInfo == null ? null : baseAdInfo.getAdPassBack();
                AdAction adAction = buildAction(trackerSource, adEvent, touch, passback);
                // 上报monitor
                reportMonitors(adAction, adEvent, touch, baseAdInfo);
                sendAction(adAction);
            }
        });
    }

    /**
     * A null touch or null urls gives null, which makes reportMonitors skip click monitors. Empty
     * entries are dropped, so the result can be shorter than the input, and the order is kept.
     */
    public final List<String> decorateUrls(final TouchData touch, List<String> urls) {
        if (touch == null || urls == null) {
            return null;
        }

        List<String> decoratedUrls = new ArrayList<>();
        for (int i = 0; i < urls.size(); ++i) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String newUrl = decorateUrl(url, touch);
            decoratedUrls.add(newUrl);
        }
        return decoratedUrls;
    }

    // 将链接中 JSON 参数里的占位符替换为点击数据（经 pxToDp 换算）
    public final String decorateUrl(String url, final TouchData touch) {
        // A URL that fails to parse, or a missing or empty parameter, makes the method return the
        // URL unchanged.
        String query = null;
        try {
            Uri uri = Uri.parse(url);
            query = uri.getQueryParameter(StringDecoder2.decode(new byte[]{}, 37));
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(query)) {
            return url;
        }

        // The parameter must hold a JSON object of string values; invalid JSON leaves params null
        // and the URL is returned as is.
        Map<String, String> params = null;
        try {
            Gson systemProps = new Gson();
            params = (Map<String, String>) systemProps.fromJson(query, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }

        if (params == null) {
            return url;
        }

        // Entries with an empty key or value are dropped. For the rest, placeholders are checked
        // in a fixed order and the first one contained wins, so a value holding two placeholders
        // gets only the earlier field. The whole value is replaced, and a value with no
        // placeholder becomes "-999".
        Map<String, String> newParams = new LinkedHashMap<>();
        for (Map.Entry<String, String> kv : params.entrySet()) {
            if (kv == null) {
                continue;
            }
            String key = kv.getKey();
            String value = kv.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                int valueInt = -999;
                if (value.contains(StringDecoder2.decode(new byte[]{}, 232))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.width);
                } else if (value.contains(ByteStringDecoder.decode(new byte[]{}, 162))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.height);
                } else if (value.contains(StringDecoder2.decode(new byte[]{}, 145))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.timeOffset);
                } else if (value.contains(ByteStringDecoder.decode(new byte[]{}, 14))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.pressure);
                } else if (value.contains(ByteStringDecoder.decode(new byte[]{}, 112))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.downX);
                } else if (value.contains(StringDecoder2.decode(new byte[]{}, 19))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.downY);
                } else if (value.contains(StringDecoder2.decode(new byte[]{}, 64))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.upX);
                } else if (value.contains(StringDecoder2.decode(new byte[]{}, 57))) {
                    valueInt = DeviceInfo.pxToDp(appContext, touch.upY);
                }
                newParams.put(key, String.valueOf(valueInt));
            }
        }

        // If serializing or URL-encoding fails, queryJson stays empty and that empty string is
        // written into the URL.
        String queryJson = "";
        try {
            queryJson = URLEncoder.encode(GsonHolder.getGson().toJson(newParams), StringDecoder2.decode(new byte[]{}, 155));
        } catch (Exception e) {
        }

        return UrlParamUtils.replaceQueryValue(url, ByteStringDecoder.decode(new byte[]{}, 104), queryJson);
    }

    /**
     * Does nothing for a null baseAdInfo, for an event outside the five handled ones, or for a
     * null or empty URL list.
     */
    public void reportMonitors(final AdAction adAction, final AdEvent adEvent, TouchData touch, final T baseAdInfo) {
        if (baseAdInfo != null) {
            List<String> urls = null;
            String eventName = "";
            if (adEvent == AdEvent.CLICK) {
                urls = decorateUrls(touch, baseAdInfo.getClickMonitorUrls());
                eventName = ByteStringDecoder.decode(new byte[]{}, 235);
            } else if (adEvent == AdEvent.VIEW) {
                urls = baseAdInfo.getViewMonitorUrls();
                eventName = ByteStringDecoder.decode(new byte[]{}, 213);
            } else if (adEvent == AdEvent.VIDEO_START) {
                urls = baseAdInfo.getPlayMonitorUrls();
                eventName = ByteStringDecoder.decode(new byte[]{}, 170);
            } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                urls = baseAdInfo.getStopMonitorUrls();
                eventName = StringDecoder2.decode(new byte[]{}, 52);
            } else if (adEvent == AdEvent.VIDEO_FINISH) {
                urls = baseAdInfo.getFinishMonitorUrls();
                eventName = ByteStringDecoder.decode(new byte[]{}, 175);
            }
            if (urls != null && urls.size() > 0) {
                // The event label and the URL list are logged as JSON, and the same list is then
                // attached to the action.
                String message = StringDecoder2.decode(new byte[]{}, 217) + eventName + StringDecoder2.decode(new byte[]{}, 77) + GsonHolder.getGson().toJson(urls);
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 98), message);
                adAction.addAdMonitor(urls);
            }
        }
    }
}

package app.ad.core;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads handed to another screen (the MiMo web page) by id: the caller puts the ad, that screen reads it back.
 */
public final class AdCache {
    private static final ConcurrentHashMap<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            ADS.put(id, adInfo);
        }
    }

    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }
}

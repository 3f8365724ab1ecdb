package app.ad.request;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.error.AdError;

import java.util.List;

/**
 * Answer of an ad request: the ads loaded, or the error.
 */
public interface AdLoadCallback {
    void onAdsLoaded(List<BaseAdInfo> adList);

    void onError(AdError error);
}

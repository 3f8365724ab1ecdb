package ads.splash;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;
import ads.nativead.manager.NativeAdManager;
import app.sdk.bridge.SdkManager;

/**
 * 信息流类广告：加载后把素材交给插件宿主的原生广告表，展示和关闭走 NativeAdManager 的浮层。
 */
public class FeedAdLoader {
    public static final int MAX_CACHE = 4;
    public int cacheLimit = 1;

    /** 按内存大小决定最多缓存几条信息流素材 */
    public int computeCacheLimit() {
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        cacheLimit = (int) Math.max(1, Math.min(MAX_CACHE, maxMemory / 64));
        return cacheLimit;
    }

    public void handleAdAction(AdRequest request) {
        AdConfig slot = new AdConfig(SdkManager.instance().getApplication(), request);
        request.onLoaded();
        request.onAdReady(slot);
    }

    public void reloadAd(AdRequest request) {
        removeAd(request);
        handleAdAction(request);
    }

    public void onAdBound(AdRequest request, ActivityHost host) {
        if (!NativeAdManager.getInstance().dispatchNativeAd(request, host)) {
            request.reportError("", "", "", "");
        }
    }

    public void onAdClose(AdRequest request) {
        NativeAdManager.getInstance().closeNativeAdById(request.getId());
        request.onClose();
    }

    public void removeAd(AdRequest request) {
        NativeAdManager.getInstance().removeNativeData(request.getId());
    }
}

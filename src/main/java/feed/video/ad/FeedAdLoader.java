/*
 * Loads one feed ad for a slot, pre-caches its image and video, and then renders or binds it
 * through a report manager. loadAd sends a request record and stores the first returned ad, which
 * fires onAdRequestSuccess. It then caches each asset that is not already on disk. Download
 * callbacks set per-asset flags, and the listener hears onAdResourceCached once both flags are
 * true, or onAdLoadFailed if either asset fails. The observer is registered with the shared
 * download manager only while downloads are pending.
 */
package feed.video.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import app.ads.error.AdError;
import app.ad.request.AdLoadCallback;
import app.ad.feed.video.ReportManager;
import app.json.PayloadRecord;
import app.cache.CacheManager;
import app.cache.DownloadManager2;
import app.launch.click.AdClickHandler;

import encoded.strings.text.runtime.codec.ExtraStringDecoder;
import app.strings.StringDecoder;

import java.util.List;

public class FeedAdLoader {
    private FeedAd.FeedLoadListener feedLoadListener;
    private BaseAdInfo adInfo;
    private ReportManager adView;
    /**
     * Both flags are reset by each loadAd call; an asset that does not need caching counts as
     * cached.
     */
    private boolean imageCached = false;
    private boolean videoCached = false;
    private final DownloadManager2 cacheManager;
    /**
     * Non-null only while registered as an observer, so cacheUrl adds it at most once per pending
     * batch.
     */
    private AssetCacheCallback cacheCallback;

    public FeedAdLoader() {
        cacheManager = CacheManager.getInstance();
        adView = new ReportManager();
    }

    private void notifyRequestSuccess() {
        if (feedLoadListener != null) {
            feedLoadListener.onAdRequestSuccess();
        }
    }

    public View getAdView() {
        if (adView != null) {
            return adView.bindAd(adInfo);
        }
        return null;
    }

    /**
     * Uses the ad stored by onAdInfoReady, so call it only after onAdRequestSuccess.
     */
    public void renderAd(Activity activity, ViewGroup viewContainer, FeedAd.FeedInteractionListener interactionListener) {
        adView.showAd(activity, viewContainer, adInfo, interactionListener);
    }

    private void notifyLoadFailed(AdError adError) {
        if (feedLoadListener != null) {
            feedLoadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    /**
     * The download manager is shared, so each callback matches the URL against this ad's image and
     * video URLs before changing state.
     */
    private class AssetCacheCallback implements DownloadManager2.DownloadObserver {

        @Override
        public void onSuccess(String url) {
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 12));
            if (adInfo != null) {
                // A URL matching neither asset changes no flag, but completeIfCached below still
                // re-checks.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageCached = true;
                    adInfo.setImgLocalPath(cacheManager.resolveKey(url));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoCached = true;
                    adInfo.setVideoLocalPath(cacheManager.resolveKey(url));
                }
            }
            completeIfCached();
        }

        @Override
        public void onFailure(String url) {
            final String error = StringDecoder.decode(new byte[]{}, 209) + url;
            Logger.error(ExtraStringDecoder.decode(new byte[]{}, 88), error);
            // A failure on either asset fails the whole load with error 3000, posted to the main
            // thread, and stops listening for further downloads.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) ||
                    TextUtils.equals(url, adInfo.getVideoUrl()))) {//图片和视频缓存，都算失败
                postLoadFailed(new AdError(MimoAdError.ERROR_3000));
                cacheManager.removeObserver(this);
                cacheCallback = null;
            }
        }
    }

    private void postResourceCached() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    private void postLoadFailed(AdError adError) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(adError);
            }
        });
    }

    private void notifyResourceCached() {
        if (feedLoadListener != null) {
            feedLoadListener.onAdResourceCached();
        }
    }

    /**
     * Lazily registers the shared observer before starting the download, so a completion can't be
     * missed.
     */
    private void cacheUrl(String url) {
        if (cacheCallback == null) {
            cacheCallback = new AssetCacheCallback();
            cacheManager.addObserver(cacheCallback);
        }
        cacheManager.load(url);
    }

    public void destroyView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    // Reports the resources as cached once both image and video are ready.
    private void completeIfCached() {
        if (imageCached && videoCached) {
            postResourceCached();
            // Unregistering and clearing the field lets the next load register a fresh observer.
            cacheManager.removeObserver(cacheCallback);
            cacheCallback = null;
        }
    }

    private void cacheAssets(BaseAdInfo adInfo) {
        //图片
        final String url = adInfo.getAssetImageUrl();
        // An empty image URL needs no download, so it is marked cached at once.
        if (!TextUtils.isEmpty(url)) { //有图片链接，需要缓存
            // A non-empty result from resolveKey means the file is already stored locally; an
            // empty one means it must be downloaded.
            String localPath = cacheManager.resolveKey(url);
            if (TextUtils.isEmpty(localPath)) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 222));
                cacheUrl(url);
            } else {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 139));
                adInfo.setImgLocalPath(localPath);
                imageCached = true;
            }
        } else {//没有图片链接，不需要缓存
            imageCached = true;
        }
        //视频
        if (adInfo.isVideoAd()) {
            final String videoUrl = adInfo.getVideoUrl();
            String localPath = cacheManager.resolveKey(videoUrl);
            if (TextUtils.isEmpty(localPath)) {
                Logger.debugAll(StringDecoder.decode(new byte[]{}, 173));
                cacheUrl(videoUrl);
            } else {
                Logger.debugAll(ExtraStringDecoder.decode(new byte[]{}, 201));
                adInfo.setVideoLocalPath(localPath);
                videoCached = true;
            }
        } else {//没有视频链接，不需要缓存
            videoCached = true;
        }
        // Covers the case where both assets were already local or absent, so no download callback
        // will arrive. For example, an ad with a cached image that is not a video sets both flags
        // above and completes here.
        completeIfCached();
    }

    public void setMuted(boolean muted) {
        adView.setMuted(muted);
    }

    /**
     * The listener is replaced and the flags reset on every call, so a second load starts the
     * cache state over.
     */
    public void loadAd(String slotId, FeedAd.FeedLoadListener feedLoadListener) {
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 59));
        this.feedLoadListener = feedLoadListener;
        imageCached = false;
        videoCached = false;
        PayloadRecord bean = new PayloadRecord();
        // The record carries version 1, the slot id as its name, and the callback below as its
        // source, and it is handed to the click handler singleton.
        bean.version = 1;
        bean.name = slotId;
        bean.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // Only the first ad in the list is used; a null or empty list is reported as error
                // 2001.
                if (list != null && list.size() != 0) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 221));
                    onAdInfoReady(list.get(0));
                } else {
                    notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onError(AdError error) {
                String msg = ExtraStringDecoder.decode(new byte[]{}, 229) + error.getErrorCode();
                Logger.error(StringDecoder.decode(new byte[]{}, 123), msg);
                // Unlike download failures, these load failures call the listener directly, on
                // whatever thread runs this callback.
                notifyLoadFailed(error);
            }
        };
        AdClickHandler.getInstance().handle(bean);
    }

    private void onAdInfoReady(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        // Request success is reported before caching starts, so onAdResourceCached or a cache
        // failure always comes after it.
        notifyRequestSuccess();
        cacheAssets(baseAdInfo);
    }
}

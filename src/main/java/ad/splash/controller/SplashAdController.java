/*
 * Loads one splash ad and shows it in a caller-supplied container. loadSplashAd stores the
 * container and listener and hands a request to the click handler. Its callback passes the ad list
 * to onAdListReceived, which takes only the first ad, and loadAdImage then either uses an already
 * cached image or waits for a download through ImageCallback before onAdLoaded renders it.
 * Failures on these paths go through reportError to the listener's onAdLoadFailed, and release
 * detaches the renderer and any pending download observer.
 */
package ad.splash.controller;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdLoadCallback;
import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import app.ads.error.AdError;
import app.cache.CacheManager;
import app.cache.DownloadManager2;
import app.json.PayloadRecord;
import app.launch.click.AdClickHandler;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

public class SplashAdController {
    public ViewGroup container;
    public ImageCallback imageCallback;
    public SplashAd.SplashAdListener adListener;
    /**
     * Shared downloader from CacheManager, so observers registered here also hear about downloads
     * started elsewhere.
     */
    public DownloadManager2 imageDownloader = CacheManager.getInstance();
    public SplashAdRenderer viewHolder = new SplashAdRenderer();


    // Waits for the splash image download and shows the ad once the image is cached
    public class ImageCallback implements DownloadManager2.DownloadObserver {
        public BaseAdInfo adInfo;

        public ImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onSuccess(String url) {
            Object[] objects = {};
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 164), objects);
            // The downloader notifies every observer, so only this ad's image URL counts; on a
            // match the observer unregisters itself and clears the pending field so release does
            // not remove it again.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(imageDownloader.resolveKey(url));
                onAdLoaded(adInfo);
                imageDownloader.removeObserver(this);
                imageCallback = null;
            }
        }

        @Override
        public void onFailure(String url) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder2.decode(new byte[]{}, 192));
            builder.append(url);
            Logger.error(StringDecoder.decode(new byte[]{}, 26), builder.toString());
            // A failure for this ad's image becomes ERROR_3000, while failures for other URLs are
            // only logged.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                dispatchError(new AdError(MimoAdError.ERROR_3000));
                imageDownloader.removeObserver(this);
                imageCallback = null;
            }
        }
    }

    public final void dispatchError(AdError error) {
        reportError(error);
    }

    public final void reportError(AdError error) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder2.decode(new byte[]{}, 96));
        builder.append(error.getErrorCode());
        builder.append(StringDecoder.decode(new byte[]{}, 56));
        builder.append(error.getErrorMessage());
        Logger.error(StringDecoder2.decode(new byte[]{}, 3), builder.toString());
        // Reads the field once into a local so the null check and the call use the same listener.
        SplashAd.SplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }

    }

    public final void onAdLoaded(BaseAdInfo adInfo) {
        SplashAd.SplashAdListener listener = adListener;
        if (listener != null) {
            listener.onAdLoaded();
        }

        // The listener hears onAdLoaded before the renderer shows the ad, and show runs even when
        // no listener is set.
        viewHolder.show(adInfo, container, adListener);

    }

    public final void loadAdImage(BaseAdInfo adInfo) {
        String adImageUrl = adInfo.getAssetImageUrl();
        String imagePath = imageDownloader.resolveKey(adImageUrl);
        // A non-empty resolved path means the image is already cached, so the ad is shown at once
        // without any download.
        if (!TextUtils.isEmpty(imagePath)) {
            Object[] objects = {};
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 207), objects);
            adInfo.setImgLocalPath(imagePath);
            onAdLoaded(adInfo);
        } else {
            Object[] objects = {};
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 177), objects);
            ImageCallback callback = new ImageCallback(adInfo);
            imageCallback = callback;
            // The observer is registered before load starts, so a completion reported during the
            // load call still reaches it.
            imageDownloader.addObserver(callback);
            imageDownloader.load(adImageUrl);

        }
    }

    public final void onAdListReceived(List<BaseAdInfo> adList) {
        // Only the first ad is used; a null or empty list is reported as ERROR_2001.
        if (adList != null && adList.size() != 0) {
            BaseAdInfo adInfo = adList.get(0);
            loadAdImage(adInfo);
        } else {
            reportError(new AdError(MimoAdError.ERROR_2001));
        }
    }

    public void loadSplashAd(final ViewGroup container, String name, final SplashAd.SplashAdListener adListener) {
        Object[] objects = {};

        Logger.debugAll(StringDecoder.decode(new byte[]{}, 108), objects);
        this.container = container;
        // Clearing the container is posted to the main thread, so the rest of this method may run
        // before the old views are removed.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdController.this.container.removeAllViews();
            }
        });

        this.adListener = adListener;

        PayloadRecord data = new PayloadRecord();
        data.version = 1;
        data.name = name;
        data.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 126));
                onAdListReceived(adList);
            }

            @Override
            public void onError(AdError error) {
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, 233));
                builder.append(error.getErrorCode());
                String errorMessage = builder.toString();
                Logger.error(StringDecoder2.decode(new byte[]{}, 214), errorMessage);
                reportError(error);
            }
        };

        // The request record carries version 1, the given name and the callback above as its
        // source; results come back through that callback.
        AdClickHandler.getInstance().handle(data);
    }

    public void release() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 106));
        if (viewHolder != null) {
            viewHolder.release();
        }
        // Dropping a pending observer stops a late download from showing the ad after release.
        if (imageCallback != null) {
            imageDownloader.removeObserver(imageCallback);
            imageCallback = null;
        }

    }
}

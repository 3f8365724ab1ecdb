/*
 * Requests an interstitial ad for a position, keeps only the first result, and makes sure its
 * image, video and icon files exist locally before reporting the ad as loaded. loadInterstitialAd
 * resets three ready flags and sends the request. The result goes to processAdList, which runs on
 * a scheduled executor and picks one of two asset-preparation paths by template. Each asset is
 * either found in the shared cache, downloaded through one shared observer, or marked ready
 * because it is not needed. checkAllReady runs after each step and, once all three flags are true,
 * builds an optional cover bitmap and posts success on the main thread. show is meant to follow
 * that success, since it reads adInfo and coverBitmap.
 */
package ad.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import app.ad.util.AdTemplateUtil;
import app.device.util.ApkFileUtils;
import app.ad.util.Logger;
import app.ad.util.ThreadUtil;
import ad.sdk.core.impl.base.utils.XyxConfigManager;
import app.ad.util.BitmapBlur;
import app.ad.util.ThreadPools;
import app.analytics3.AnalyticsReporter;
import app.ads.error.AdError;
import app.ad.request.AdLoadCallback;
import app.json.PayloadRecord;
import app.cache.CacheManager;
import app.cache.DownloadManager2;
import app.launch.click.AdClickHandler;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * 插屏广播加载器
 * 1、请求广告
 * 2、下载广告资源（图片、视频、图标）
 * 3、资源就绪后回调加载成功
 * 4、显示广告
 * 5、释放资源
 */
public class InterstitialAdLoader {
    // region (变量定义)
    // 广播对象
    public BaseAdInfo adInfo;
    // 插屏广播加载监听回调
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    /**
     * Shared download cache: the code treats an empty resolveKey result as not yet cached, and
     * load starts a download whose outcome arrives through a registered observer with the same
     * URL.
     */
    public final DownloadManager2 resourceCache = CacheManager.getInstance();
    /**
     * Created lazily by downloadResource and reused for every URL of the current ad; it is set
     * back to null after all assets are ready or after a matching failure.
     */
    public ResourceDownloadListener downloadListener;
    /**
     * Each flag becomes true from a cache hit, a finished download, or because that asset is not
     * needed for this ad; checkAllReady proceeds only when all three are true.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    // 视频模板的封面图片
    public Bitmap coverBitmap;
    // 模板类型
    public InterstitialTemplateType templateType;
    // endregion

    // region (插屏广告接口方法)

    /**
     * 加载插屏广播
     *
     * @param position
     * @param listener
     */
    public void loadInterstitialAd(String position, InterstitialAd.InterstitialAdLoadListener listener) {
        // Reset first so a reused loader cannot report ready using the previous ad's flags.
        imageReady = false;
        videoReady = false;
        iconReady = false;

        // Stored before the request is sent, because every later dispatch method reads this field.
        loadListener = listener;
        // 请求插屏广播数据
        PayloadRecord request = new PayloadRecord();
        request.version = 1;
        request.name = position;
        // Bridges the request result into processAdList on success and dispatchLoadFailed on
        // error.
        request.source = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfoList) {
                processAdList(adInfoList);
            }

            @Override
            public void onError(AdError adError) {
                dispatchLoadFailed(adError);
            }
        };
        // 请求插屏广播
        AdClickHandler.getInstance().handle(request);
    }

    /**
     * 初始化页面并显示插屏广播
     *
     * @param activity
     * @param listener
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        // 此处要增加额外的逻辑判断，融合渲染需要封面图，而老的模版并不需要，所有得适配一下
        if (activity == null || adInfo == null || !XyxConfigManager.isEnabledTemplate(adInfo.getTemplateType())) {
            // Fallback path: no activity, no loaded ad, or a template not enabled for fused
            // rendering; these cases all go through the older controller.
            uiController.a(activity, adInfo, listener);
            return;
        }
        // 进行融合渲染
        uiControllerNew.a(coverBitmap);
        uiControllerNew.a(activity, adInfo, listener);
    }

    /**
     * 释放广播对象
     */
    public void release() {
        uiController.e();
    }

    //endregion

    //region (加载插屏广播逻辑)

    /**
     * 处理加载的广告列表
     * 解析第一个广告信息并开始准备广告资源
     *
     * @param adInfoList 加载到的广告信息列表
     */
    public final void processAdList(List<BaseAdInfo> adInfoList) {
        // Asset checks and cache lookups run on the executor, so dispatchLoadFailed and
        // dispatchRequestSuccess below are called on that worker thread, not the main thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // An empty or null list fails with ERROR_2001; when there are several ads, only
                // the first is used.
                if (adInfoList == null || adInfoList.size() == 0) {
                    dispatchLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo ad = adInfoList.get(0);
                if (ad == null) {
                    dispatchLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                // 广播接口回调，请求成功
                dispatchRequestSuccess();
                // 解析并调用dspWeight
                invokeDspWeight(ad);

                // 模板支持融合渲染时，按模板类型准备资源
                if (XyxConfigManager.isEnabledTemplate(ad.getTemplateType())) {
                    prepareAssets(ad);
                } else {
                    // 老的模版，不需要融合渲染，直接使用普通模版
                    loadNonVideoAssets(ad);
                }
            }
        });
    }

    /**
     * 解析并调用dspWeight
     *
     * @param ad
     */
    public final void invokeDspWeight(BaseAdInfo ad) {
        // Ads without dspWeight skip forwarding and loading continues.
        JSONArray dspWeight = ad.getDspWeight();
        if (dspWeight == null) {
            Logger.debug(ByteStringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 1));
            return;
        }
        try {
            // 监听器类名符合条件时，通过反射把dspWeight传给监听器
            if (!loadListener.getClass().toString().contains(ByteStringDecoder.decode(new byte[]{}, 135))
                    && !loadListener.getClass().toString().contains(ByteStringDecoder.decode(new byte[]{}, 44))) {
                return;
            }
            // Looks up a class and a method taking a JSONArray by name and calls it on the
            // listener; any failure is logged and swallowed so loading is never blocked.
            Class<?> aClass = Class.forName(StringDecoder2.decode(new byte[]{}, 160));
            Method method = aClass.getMethod(StringDecoder2.decode(new byte[]{}, 246), JSONArray.class);
            method.setAccessible(true);

            method.invoke(this.loadListener, dspWeight);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 95), e);
        }

    }

    /**
     * 加载图片；视频广告还加载视频和图标
     *
     * @param adInfo
     */
    public final void loadNonVideoAssets(BaseAdInfo adInfo) {
        // Stored before downloadResource, which copies this.adInfo into the observer.
        this.adInfo = adInfo;
        // 先检查缓存是否存在
        String bannerUrl = adInfo.getAssetImageUrl();
        // Cache hit sets the path on the ad and marks ready at once; a miss starts a download and
        // leaves the flag false.
        String imgLocalPath = resourceCache.resolveKey(bannerUrl);
        if (!TextUtils.isEmpty(imgLocalPath)) {
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 16));
            adInfo.setImgLocalPath(imgLocalPath);
            imageReady = true;
        } else {
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 157));
            downloadResource(bannerUrl);
        }
        // Video ads also need the video and icon; an ad with no icon URL counts the icon as ready.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = resourceCache.resolveKey(videoUrl);
            if (!TextUtils.isEmpty(videoLocalPath)) {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 206));
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            } else {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 15));
                downloadResource(videoUrl);
            }
            String appIcon = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(appIcon)) {
                String iconLocalPath = resourceCache.resolveKey(appIcon);
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Logger.debugAll(StringDecoder2.decode(new byte[]{}, 18));
                    downloadResource(appIcon);
                } else {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 108));
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }

        } else {
            // Non-video ads need only the image, so the other two flags are set here.
            iconReady = true;
            videoReady = true;
        }
        // If every asset came from the cache this posts success immediately; otherwise it returns,
        // and each download success calls it again. Example: image cached, video missing, icon
        // cached gives true/false/true, and success waits for the video's onSuccess.
        checkAllReady();
    }

    /**
     * 准备广告资源（按模板类型决定是否需要下载图标）
     */
    public final void prepareAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // templateType is assigned only on this path; extractVideoFrame reads it to decide whether
        // a cover is built.
        templateType = InterstitialTemplateType.typeOf(adInfo);
        // 先检查缓存是否存在
        String bannerUrl = adInfo.getAssetImageUrl();
        String imgLocalPath = resourceCache.resolveKey(bannerUrl);
        if (!TextUtils.isEmpty(imgLocalPath)) {
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 235));
            adInfo.setImgLocalPath(imgLocalPath);
            imageReady = true;
        } else {
            Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 44));
            downloadResource(bannerUrl);
        }
        // Whether the icon is fetched depends on the template; when it is not needed, iconReady is
        // set without a download.
        if (templateType.isNeedDownloadAppIconResource()) {

            String appIcon = adInfo.getIconUrl();

            if (TextUtils.isEmpty(appIcon)) {
                iconReady = true;
            } else {
                String iconLocalPath = resourceCache.resolveKey(appIcon);
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 246));
                    downloadResource(appIcon);
                } else {
                    Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 156));
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            }
        } else {
            iconReady = true;
        }
        // Same video handling as the other path; non-video ads mark video ready.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = resourceCache.resolveKey(videoUrl);
            if (!TextUtils.isEmpty(videoLocalPath)) {
                Logger.debugAll(StringDecoder2.decode(new byte[]{}, 77));
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            } else {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 158));
                downloadResource(videoUrl);
            }
        } else {
            videoReady = true;
        }
        // Same completion rule as in loadNonVideoAssets: success only once the three flags line
        // up.
        checkAllReady();
    }

    /**
     * 下载资源文件
     * 启动资源下载流程
     *
     * @param resourceUrl 资源URL
     */
    public final void downloadResource(String resourceUrl) {
        // One observer is registered for all of this ad's downloads instead of one per URL.
        if (downloadListener == null) {
            downloadListener = new ResourceDownloadListener(adInfo);
            resourceCache.addObserver(downloadListener);
        }
        // Refreshed on each call so an observer kept from a previous ad matches URLs of the
        // current one.
        downloadListener.adInfo = adInfo;
        resourceCache.load(resourceUrl);
    }


    /**
     * Maps a finished URL back to image, video or icon by comparing it with the ad's three URLs.
     */
    public class ResourceDownloadListener implements DownloadManager2.DownloadObserver {
        public BaseAdInfo adInfo;

        public ResourceDownloadListener(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        /**
         * 资源下载成功回调
         *
         * @param resourceUrl 下载成功的资源URL
         */
        @Override
        public void onSuccess(String resourceUrl) {
            // A URL that matches none of the three URLs leaves every flag unchanged, so the
            // checkAllReady call below then has no effect.
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 191));
            if (adInfo != null) {
                if (TextUtils.equals(resourceUrl, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.resolveKey(resourceUrl));
                } else if (TextUtils.equals(resourceUrl, adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(resourceCache.resolveKey(resourceUrl));
                } else if (TextUtils.equals(resourceUrl, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(resourceCache.resolveKey(resourceUrl));
                }
            }
            // Called after every success, so the last missing asset to finish is the one that
            // triggers success.
            checkAllReady();
        }

        /**
         * 资源下载失败回调
         *
         * @param resourceUrl 下载失败的资源URL
         */
        @Override
        public void onFailure(String resourceUrl) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 38) + resourceUrl);

            // Only failures for this ad's URLs abort loading; ERROR_3000 is posted to the main
            // thread and the observer is detached, so later successes no longer reach this loader.
            // Downloads already started are not cancelled here.
            if (adInfo != null && (TextUtils.equals(resourceUrl, adInfo.getAssetImageUrl())
                    || TextUtils.equals(resourceUrl, adInfo.getVideoUrl()) || TextUtils.equals(resourceUrl, adInfo.getIconUrl()))) {
                postLoadError(new AdError(MimoAdError.ERROR_3000));
                resourceCache.removeObserver(this);
                downloadListener = null;
            }
        }
    }


    /**
     * 检查图片、视频、图标是否都已就绪，就绪后提取封面图、回调加载成功并移除下载监听
     */
    public final void checkAllReady() {
        // Gate for the one-time success path; later calls find downloadListener null.
        if (imageReady && videoReady && iconReady) {
            // 视频版，可能需要先获取视频的第一帧高斯图片
            coverBitmap = extractVideoFrame();
            notifyLoadSuccess();
            // Removing the observer stops later download callbacks from posting success a second
            // time.
            resourceCache.removeObserver(downloadListener);
            downloadListener = null;
        }
    }


    // endregion

    // region (加载插屏广播状态回调)

    public final void postLoadError(AdError error) {
        // Moves failure reporting to the main thread for download-failure callbacks.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchLoadFailed(error);
            }
        });
    }

    /**
     * Runs on whichever thread calls it; from processAdList that is the executor.
     */
    public final void dispatchRequestSuccess() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{},
                135));
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * 派发广告加载成功事件到监听器
     * 在主线程中执行回调，并上报广告加载完成事件
     */
    public final void notifyLoadSuccess() {
        // Success is posted to the main thread, and a load event with the current time is reported
        // afterwards.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess();
                }
                // 上报广告加载完成事件
                if (adInfo != null) {
                    AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo,
                            ByteStringDecoder.decode(new byte[]{}, 232), null, System.currentTimeMillis(),
                            null);
                }
            }
        });
    }

    /**
     * Calls the listener on the current thread; errors carry a code and message into
     * onAdLoadFailed.
     */
    public final void dispatchLoadFailed(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final Bitmap extractVideoFrame() {
        // Only the two GH templates and ads passing AdTemplateUtil.isCdTemplate get a cover; every
        // other template returns null.
        if (templateType != InterstitialTemplateType.TEMPLATE_GH && templateType != InterstitialTemplateType.TEMPLATE_DEFAULT_GH && !AdTemplateUtil.isCdTemplate(adInfo)) {
            // 不需要获取视频帧，直接返回null
            return null;
        }
        String videoLocalPath = adInfo.getVideoLocalPath();
        // A video that is not on disk yields no cover rather than an error.
        if (!ApkFileUtils.exists(videoLocalPath)) {
            return null;
        }
        Bitmap coverBitmap = null;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoLocalPath);
            // GH templates take the sync frame nearest time 0 and blur it.
            if (templateType == InterstitialTemplateType.TEMPLATE_GH || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                // 抽取视频第一帧，模糊化处理
                coverBitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                coverBitmap = BitmapBlur.blur(coverBitmap);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 205),
                        ByteStringDecoder.decode(new byte[]{}, 112));
            } else {
                // 截取视频时长处（最后）的帧图
                long index = 0;
                // Duration metadata is in milliseconds; getFrameAtTime takes microseconds, hence
                // the factor 1000. Example: "8000" becomes 8,000,000 µs, giving the sync frame
                // closest to the end; an unparseable duration leaves 0, the first frame.
                String timeString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    index = Long.parseLong(timeString);
                } catch (Exception e) {
                    // 时长无法解析时从0开始截取
                }
                coverBitmap = mediaMetadataRetriever.getFrameAtTime(index * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 247),
                        ByteStringDecoder.decode(new byte[]{}, 217));
            }
            // Frees the retriever after a successful extraction.
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            // 提取失败时返回已取得的结果
        }
        // Any exception during extraction returns whatever bitmap was obtained before it, possibly
        // null.
        return coverBitmap;
    }
    // endregion
    // region (插屏UI接口)

    public final InterstitialUIController uiController = new InterstitialUIController();
    //endregion
    // region (插屏UI接口新版，兼容所有模版，UI和老版以前刷隔离)

    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    //endregion
}

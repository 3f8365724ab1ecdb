/*
 * Loads one reward video ad and gets its media ready before it reports success. load passes a
 * request record to the click handler, and the handler's callback hands the returned ads to
 * processAdList on a pool thread. That thread caches the first ad and forwards its DSP weight by
 * reflection. prepareAssets then maps each image, icon, screenshot and video URL to a cached local
 * path, or starts a download. The four readiness flags and the screenshot maps are shared with
 * ResourceCallback, which updates them as downloads end. tryFinish reports success on the main
 * thread once all four flags are true.
 */
package ad.reward.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdLoadCallback;
import app.launch.click.AdClickHandler;
import app.cache.CacheManager;
import app.cache.DownloadManager2;
import app.json.PayloadRecord;
import app.ad.core.AdCache;
import app.ad.util.Logger;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtil;
import ad.sdk.core.impl.base.utils.XyxConfigManager;
import app.ads.error.AdError;
import app.device.util.ApkFileUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardVideoLoader {
    /**
     * Set only in prepareAssets, not when the ad arrives. Until asset preparation has begun, show
     * and the download callbacks see it as null and skip their work.
     */
    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoLoadListener loadListener;

    /**
     * Created on the first download and registered with the downloader. It is set back to null on
     * finish, on a reported failure and on release, so the next download registers a new observer.
     */
    public ResourceCallback assetCallback;

    /**
     * Each flag turns true when its asset is found in the cache, is downloaded, or is not needed.
     * tryFinish waits for all four.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;

    // 下载的物料暂存
    public final Map<String, Boolean> screenshotStates = new HashMap<>();
    /**
     * Holds an entry per screenshot URL that had to be downloaded. The entry is true after a
     * successful download and false while pending or after a failure. screenshotStates, by
     * contrast, turns true on either outcome.
     */
    public final Map<String, Boolean> pendingScreenshots = new HashMap<>();
    /**
     * Gets only screenshots that have a local file, whether found in the cache or downloaded. The
     * whole map is handed to adInfo once screenshots count as ready.
     */
    public final Map<String, String> screenshotLocalPaths = new HashMap<>();

    public Intent intent;
    /**
     * Derived in processAdList before prepareAssets runs, because prepareAssets reads it to decide
     * how icons and screenshots are handled.
     */
    public RewardTemplateType templateType;

    public DownloadManager2 resourceDownloader = CacheManager.getInstance();

    /**
     * Resets the image, video and icon flags but not screenshotsReady, because prepareAssets
     * assigns that flag on every branch.
     */
    public void load(String payload, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;

        imageReady = false;
        videoReady = false;
        iconReady = false;

        // The record carries the payload as its name and the callback through which the ads or an
        // error come back. Its version is fixed at 1.
        PayloadRecord record = new PayloadRecord();
        record.version = 1;
        record.name = payload;
        record.source = new AdLoadCallback() {

            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                processAdList(list);
            }

            @Override
            public void onError(AdError error) {
                notifyError(error);
            }
        };

        AdClickHandler.getInstance().handle(record);
    }

    public final void processAdList(List<BaseAdInfo> adInfos) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {

            @Override
            public void run() {

                // A null or empty list and a null first entry both report ERROR_2001. Only the
                // first ad is used and any others are ignored.
                if (adInfos == null || adInfos.size() == 0) {
                    notifyError(new AdError(MimoAdError.ERROR_2001));
                } else {
                    BaseAdInfo adInfo = adInfos.get(0);
                    if (adInfo == null) {
                        notifyError(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }

                    // onAdRequestSuccess fires as soon as an ad is received, before any asset is
                    // ready. onAdLoadSuccess comes later, from notifySuccess.
                    if (loadListener != null) {
                        Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 108),
                                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 57));
                        loadListener.onAdRequestSuccess();
                    }
                    templateType = RewardTemplateType.typeOf(adInfo);

                    // Cached by id so other code can find the ad by the same id that show later
                    // puts in the intent.
                    AdCache.put(adInfo.getId(), adInfo);

                    handleDspWeight(adInfo);
                    prepareAssets(adInfo);
                }
            }
        });

    }

    /**
     * Returns at once when the ad has no DSP weight. Otherwise it acts only if the listener's
     * class string contains a fixed marker. It loads a class by name, looks up a public method
     * that takes a JSONArray, and invokes it on the listener with the weight. Any exception is
     * logged and swallowed, so prepareAssets still runs afterward. This covers a missing class or
     * method, and a listener that is not an instance of that class.
     */
    public final void handleDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 18),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 191));
            return;
        }
        // 通过反射把 DSP 权重回调给监听器
        try {
            if (loadListener.getClass().toString()
                    .contains(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 166))) {
                String className = i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 78);
                Class ob = Class.forName(className);
                String methodName = i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 155);
                Method method = ob.getMethod(methodName, JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            } else {
                return;
            }
        } catch (Exception e) {
            Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 105),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 82), e);
        }
    }

    public final void prepareAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;

        // 图片
        String imgUrl = adInfo.getAssetImageUrl();
        // An empty image URL counts as ready at once. An empty result from resolveKey means no
        // cached file, so a download starts and imageReady waits for ResourceCallback.
        if (!TextUtils.isEmpty(imgUrl)) {
            String path = resourceDownloader.resolveKey(imgUrl);
            if (TextUtils.isEmpty(path)) {
                Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 17), new Object[0]);
                downloadResource(imgUrl);
            } else {
                Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 254), new Object[0]);
                adInfo.setImgLocalPath(path);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }


        // The icon is fetched when the ad's template is not enabled in config, or when the
        // template type asks for the app icon. In every other case it counts as ready without a
        // download.
        if (!XyxConfigManager.isEnabledTemplate(this.adInfo.getTemplateType()) || this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String path = resourceDownloader.resolveKey(iconUrl);
                if (TextUtils.isEmpty(path)) {
                    Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 61), new Object[0]);
                    downloadResource(iconUrl);
                } else {
                    Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 20), new Object[0]);
                    adInfo.setIconLocalPath(path);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        // 截图
        // newstyle load 截图方式
        if (XyxConfigManager.isEnabledTemplate(this.adInfo.getTemplateType())) {
            // Screenshots matter only for the two TEMPLATE_6 types under an enabled template. The
            // three maps are cleared first so entries from an earlier load are not counted. Cached
            // screenshots go straight to screenshotLocalPaths, while uncached ones are marked
            // false in both tracking maps and then downloaded.
            if (this.templateType == RewardTemplateType.TEMPLATE_6 || this.templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                pendingScreenshots.clear();
                screenshotStates.clear();
                screenshotLocalPaths.clear();
                screenshotsReady = false;
                List<String> arr = adInfo.getAppScreenshotUrls();
                for (String screenshotUrl : arr) {
                    if (TextUtils.isEmpty(screenshotUrl)) {
                        continue;
                    }
                    String path = resourceDownloader.resolveKey(screenshotUrl);
                    if (!TextUtils.isEmpty(path)) {
                        Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 147), new Object[0]);
                        screenshotLocalPaths.put(screenshotUrl, path);
                        continue;
                    }
                    pendingScreenshots.put(screenshotUrl, false);
                    screenshotStates.put(screenshotUrl, false);
                    Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 205), new Object[0]);
                    downloadResource(screenshotUrl);
                }
                // When every screenshot was cached, screenshotStates stays empty and this check is
                // true. For example, two cached screenshots make screenshots ready here, with both
                // paths stored.
                if (isAllScreenshotsLoaded()) {
                    adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                    screenshotsReady = true;
                }
            } else {
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }


        // 视频
        if (adInfo.isVideoAd()) {
            // Only video ads fetch a video. Any other ad marks the video ready at once, and
            // extractVideoFrame later finds no file.
            String videoUrl = adInfo.getVideoUrl();
            String path = (resourceDownloader.resolveKey(videoUrl));
            if (TextUtils.isEmpty(path)) {
                Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 81), new Object[0]);
                downloadResource(videoUrl);
            } else {
                Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 118), new Object[0]);
                adInfo.setVideoLocalPath(path);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // Finishes here when everything was already cached. Otherwise completion comes from
        // ResourceCallback.onSuccess as downloads end.
        tryFinish();
    }

    /**
     * Registers one shared observer for all of this loader's downloads, no matter how many URLs it
     * fetches.
     */
    public final void downloadResource(String url) {
        if (assetCallback == null) {
            assetCallback = new ResourceCallback();
            resourceDownloader.addObserver(assetCallback);
        }
        resourceDownloader.load(url);
    }


    /**
     * Before reporting success it grabs a frame from the local video and stores it in
     * RewardAdCache by ad id. Ads with no video file store null. The observer is removed
     * afterward, so later download events no longer reach this loader.
     */
    public final void tryFinish() {
        if (imageReady && videoReady && iconReady && screenshotsReady) {
            RewardAdCache.getInstance().putBitmap(adInfo.getId(), extractVideoFrame());
            postAsyncFinish();
            resourceDownloader.removeObserver(assetCallback);
            assetCallback = null;
        }
    }

    public final void notifySuccess() {
        Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 126),
                i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 223));
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    /**
     * Also called straight from the pool thread in processAdList, so it does not always run on the
     * main thread. Download failures go through postError, which runs on the main thread.
     */
    public final void notifyError(AdError adError) {
        String errorMessage = i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 42) + adError.getErrorCode()
                + i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 202) + adError.getErrorMessage();
        Logger.error(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 180), errorMessage);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    public final void postAsyncFinish() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifySuccess();
            }
        });
    }

    public final void postError(AdError adError) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyError(adError);
            }
        });
    }

    /**
     * Drops the interaction listener stored for this ad and detaches the download observer. Until
     * prepareAssets has run, only the observer is detached.
     */
    public void release() {
        if (adInfo != null) {
            RewardAdCache.getInstance().removeListener(adInfo.getId());
        }
        resourceDownloader.removeObserver(assetCallback);
        assetCallback = null;
    }

    /**
     * Stores the interaction listener in RewardAdCache under the ad id before starting the
     * activity. The ad id is the only extra the intent carries. putListener is skipped when that
     * exact listener is already stored.
     */
    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            if (adInfo != null && activity != null) {
                Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 79),
                        i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 212));
                adInfo.setLaunchActivity(activity);

                AdCache.put(adInfo.getId(), adInfo);

                prepareIntent(activity);
                if (RewardAdCache.getInstance().getListener(adInfo.getId()) != listener) {
                    RewardAdCache.getInstance().putListener(adInfo.getId(), listener);
                }
                activity.startActivity(intent);
                return;
            }

            // With a null ad or activity, the call only logs which of the two was null. No
            // activity starts and the listener gets no callback.
            String errorMessage = i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 6) + (adInfo == null)
                    + i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 213) + (activity == null);

            Logger.error(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 44), errorMessage);
        } catch (Exception e) {
            Logger.error(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 93),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 144), e);
        }
    }

    /**
     * Ads whose template is enabled in config open RewardVideoAdActivityNew. All other ads open
     * RewardVideoAdActivity.
     */
    public final void prepareIntent(Activity activity) {
        if (XyxConfigManager.isEnabledTemplate(adInfo.getTemplateType())) {
            intent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            intent = new Intent(activity, RewardVideoAdActivity.class);
        }
        intent.putExtra(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 31), adInfo.getId());
    }

    /**
     * Seeks to the video's end: the duration is in milliseconds and getFrameAtTime takes
     * microseconds. For example, a duration of "15000" becomes 15,000,000 µs, and the nearest sync
     * frame there is returned. An unparsable duration gives time 0, which is the first frame. Any
     * exception leaves the result null.
     */
    public final Bitmap extractVideoFrame() {
        String videoPath = adInfo.getVideoLocalPath();
        if (!ApkFileUtils.exists(videoPath)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

            metadataRetriever.setDataSource(videoPath);
            String timeStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long time;
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception e) {
                time = 0;
            }
            bitmap = metadataRetriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger.debug(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 199),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 53));
            metadataRetriever.release();
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Checks each finished URL against the image, icon and video URLs in that order, then against
     * the screenshots. A URL equal to more than one of them counts only toward the first match.
     */
    public class ResourceCallback implements DownloadManager2.DownloadObserver {


        @Override
        public void onSuccess(String url) {
            Logger.debugAll(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 194), new Object[0]);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceDownloader.resolveKey(url));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(resourceDownloader.resolveKey(url));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(resourceDownloader.resolveKey(url));
                } else if (screenshotStates.containsKey(url)) {
                    screenshotStates.put(url, true);
                    pendingScreenshots.put(url, true);
                    screenshotLocalPaths.put(url, resourceDownloader.resolveKey(url));
                    if (isAllScreenshotsLoaded()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                    }
                }
            }

            // Runs after every success, even for a URL that matched nothing, so the last needed
            // download completes the load.
            tryFinish();
        }

        /**
         * A failed screenshot counts as finished in screenshotStates but stays false in
         * pendingScreenshots. Once all have finished, screenshots are ready if at least one
         * downloaded. For example, with two pending, one success followed by one failure still
         * finishes the load. A failure while another screenshot is still pending leaves
         * screenshotsReady false, so the check below posts ERROR_3000 right away.
         */
        @Override
        public void onFailure(String url) {
            String errorMessage = (i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 183) + url);
            Logger.error(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 248), errorMessage);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    // 图片资源下载失败
                    imageReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    // 图标资源下载失败
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    // 视频资源下载失败
                    videoReady = false;
                } else if (screenshotStates.containsKey(url)) {
                    // 截图资源下载失败
                    screenshotStates.put(url, true);
                    pendingScreenshots.put(url, false);
                    if (isAllScreenshotsLoaded()) {
                        screenshotsReady = allPendingLoaded();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                        tryFinish();
                    }
                }
            }

            // The error is posted when the failed URL is the image, video or icon, or whenever
            // screenshotsReady is still false. The observer is then detached, so later downloads
            // for this ad are ignored.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl())
                    || TextUtils.equals(url, adInfo.getIconUrl())
                    || !screenshotsReady)) {
                postError(new AdError(MimoAdError.ERROR_3000));
                resourceDownloader.removeObserver(this);
                assetCallback = null;
            }
        }
    }

    /**
     * True when the map is empty or any entry is true. For example, {a:false, b:true} gives true,
     * while {a:false} gives false.
     */
    public final boolean allPendingLoaded() {
        if (pendingScreenshots.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : pendingScreenshots.entrySet()) {
            Boolean pending = entry.getValue();
            if (pending != null && pending) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no entry is false, meaning every tracked screenshot has finished by success or
     * failure. An empty map also counts as all finished.
     */
    public final boolean isAllScreenshotsLoaded() {
        if (screenshotStates.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotStates.entrySet()) {
            Boolean state = entry.getValue();
            if (state != null && !state) {
                return false;
            }
        }
        return true;
    }
}

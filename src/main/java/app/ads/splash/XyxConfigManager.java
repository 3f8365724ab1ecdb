/*
 * Loads and shows rewarded video ads through the mediation SDK, one ad per request id, and passes
 * each ad's lifecycle events back to that AdRequest. loadAd builds an orientation-dependent
 * MMAdConfig and stores the loaded ad in the ads map. showAd looks the ad up by the same id, sets
 * an interaction listener, and plays the ad. When the ad closes, finishAd turns the shared
 * rewarded flag into either onReward or an error report, then closes the request and drops its
 * cache entry. loadAd must succeed for an id before showAd can play anything for that id.
 */
package app.ads.splash;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.core.container.AdRequest;
import ad.core.container.ActivityHost;
import app.ad.report.DailyStatReporter;
import app.banner.BannerConfig;
import app.config2.LogUtils;
import app.sdk.bridge.SdkManager;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XyxConfigManager {
    public String logPrefix;
    /**
     * Maps AdRequest.getId() to the ad loaded for that request. Entries are added on a successful
     * load and removed in finishAd. destroyAd leaves the key in place with a null value.
     */
    public HashMap<Integer, MMRewardVideoAd> ads;
    /**
     * One flag shared by every request. showAd clears it before playing, the completion and reward
     * callbacks set it, and finishAd reads it. If two ads play at once, they overwrite each
     * other's value.
     */
    public boolean rewarded;

    public XyxConfigManager() {
        logPrefix = StringDecoder2.decode(new byte[]{}, 160);
        ads = new HashMap<>();
    }

    /**
     * Runs from onAdClosed. A null request is ignored. The reward or error report always comes
     * before onClose, and the cache entry is removed last.
     */
    public void finishAd(final AdRequest adRequest) {
        if (null == adRequest) {
            return;
        }

        if (rewarded) {
            adRequest.onReward();
        } else {
            adRequest.reportError(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 228), "", "");
        }

        String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 46) + rewarded;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 26), log1);
        adRequest.onClose();

        // 移除缓存
        if (null != ads && ads.size() > 0) {
            // Removal goes through the iterator so that deleting entries while looping does not
            // throw ConcurrentModificationException. Every key equal to the request id is removed.
            Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
            while (iterator.hasNext()) {
                int key = iterator.next().getKey();
                if (key == adRequest.getId()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The ad is taken out of use by setting its value to null before destroy() is called, so a
     * later showAd for this id takes the no-ad error branch. Any exception is swallowed, including
     * one from a null adRequest.
     */
    public void destroyAd(final AdRequest adRequest) {
        try {
            int adHashCode = adRequest.getId();
            MMRewardVideoAd rewardVideoAd = ads.get(adHashCode);
            if (null != rewardVideoAd) {
                ads.put(adHashCode, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns true whatever params are passed.
     */
    public boolean isAvailable(final String... params) {
        return true;
    }

    /**
     * Uses SdkManager's getActivity(), while showAd uses getCurrentActivity(). With no activity,
     * the request gets an error and no load is attempted.
     */
    public void loadAd(final AdRequest adRequest) {

        Activity activity = SdkManager.instance().getActivity();

        if (null == activity) {
            String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 13);
            LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 27), log1);
            adRequest.reportError(ByteStringDecoder.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 91), "", "");
            return;
        }
        // 激励视频
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), adRequest.getPlacementId());
        String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 228);
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 13), log1);

        // 广告配置信息
        MMAdConfig adConfig = new MMAdConfig();
        // These portrait defaults are overwritten in both branches below. They matter only as
        // initial values.
        adConfig.imageWidth = 1080; // 广告的宽（单位像素）
        adConfig.imageHeight = 1920; // 广告的高（单位像素）
        adConfig.rewardCount = 5; // 奖励数量
        adConfig.rewardName = ByteStringDecoder.decode(new byte[]{}, 174); // 奖励名称
        adConfig.userId = ByteStringDecoder.decode(new byte[]{}, 116); // 用户id
        // Screen orientation 0 counts as landscape. In that case width and height swap to
        // 1920×1080 for both the image and the view. Any other value gives 1080×1920.
        boolean isHorizontal_xyx = BannerConfig.getCoreInstance().getScreenOrientation() == 0;
        if (isHorizontal_xyx) {
            // 横屏广告
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080; // 广告的高（单位像素）
            adConfig.imageWidth = 1920; // 广告的宽（单位像素）
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            // 竖屏广告
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920; // 广告的高（单位像素）
            adConfig.imageWidth = 1080; // 广告的宽（单位像素）
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        // The activity is given to the config as well as to the ad constructor, which receives
        // only its Application.
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 248);
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 104), log1);
                // The ad is cached before onLoaded and notifyReady. This way a showAd call made
                // from inside those callbacks already finds it under the request id.
                ads.put(adRequest.getId(), mmRewardVideoAd);
                adRequest.onLoaded();
                adRequest.notifyReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                // The log message joins errorCode, externalErrorCode and errorMessage with fixed
                // separators.
                String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 59) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 99) + mmAdError.externalErrorCode + ByteStringDecoder.decode(new byte[]{}, 87) + mmAdError.errorMessage;
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 98), log1);
                // The load failure leaves the second field empty. It passes the SDK error code as
                // text in the third field, and the external code plus message in the fourth.
                adRequest.reportError(StringDecoder2.decode(new byte[]{}, 239), "", "" + mmAdError.errorCode, ByteStringDecoder.decode(new byte[]{}, 4) + mmAdError.externalErrorCode + ByteStringDecoder.decode(new byte[]{}, 97) + mmAdError.errorMessage);
            }
        });
    }

    /**
     * Looks the ad up by the request id and plays it on the current activity. The interaction
     * listener is attached before showAd, so no event from playback is missed.
     */
    public void showAd(final AdRequest adRequest, ActivityHost listener) {

        MMRewardVideoAd rewardVideoAd = ads.get(adRequest.getId());
        Activity activity = SdkManager.instance().getCurrentActivity();

        if (null == activity) {
            String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 44);
            LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 218), log1);
            adRequest.reportError(ByteStringDecoder.decode(new byte[]{}, 96), ByteStringDecoder.decode(new byte[]{}, 91), "", "");
            return;
        }

        if (rewardVideoAd != null) {
            // Cleared on each show so a reward earned in an earlier playback does not count toward
            // this one.
            rewarded = false;
            //先设置激励视频的交互监听器，再调用视频输出展示广告
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    //广告视频展示
                    String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 66);
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 95), log1);
                    // onShow and the daily stat report happen only once the SDK reports that the
                    // ad is actually visible.
                    adRequest.onShow();
                    DailyStatReporter.reportAdInfo(adRequest);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    //广告视频播放发生错误
                    String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 79) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 128) + mmAdError.externalErrorCode + ByteStringDecoder.decode(new byte[]{}, 255) + mmAdError.errorMessage;
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 198), log1);
                    // Playback errors are reported in the same four-field layout as load errors.
                    adRequest.reportError(StringDecoder2.decode(new byte[]{}, 13), "", "" + mmAdError.errorCode, ByteStringDecoder.decode(new byte[]{}, 251) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 129) + mmAdError.errorMessage);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 89);
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 235), log1);
                    // Watching the video to the end counts as rewarded even if onAdReward never
                    // fires.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // A skip is only logged. It does not clear rewarded, so a reward set earlier
                    // in this playback still stands when the ad closes.
                    String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 197);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 251), log1);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    //广告视频关闭
                    String log1 = logPrefix + ByteStringDecoder.decode(new byte[]{}, 135);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 152), log1);
                    // Closing is the only path that calls finishAd, so reward delivery waits until
                    // the user dismisses the ad.
                    finishAd(adRequest);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    //广告视频点击
                    String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 187);
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 24), log1);
                    adRequest.onClick();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 117);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 227), log1);
                    // Either this callback or video completion is enough to mark the playback as
                    // rewarded.
                    rewarded = true;
                }
            });
            //（必须）进行广告的展示
            rewardVideoAd.showAd(activity);
        } else {
            // Reached when this id was never loaded, its load failed, or destroyAd nulled its
            // entry.
            String log1 = logPrefix + StringDecoder2.decode(new byte[]{}, 245);
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 128), log1);
            adRequest.reportError(StringDecoder2.decode(new byte[]{}, 176), ByteStringDecoder.decode(new byte[]{}, 198), "", "");
        }
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.server.api.BaseAdInfo (one ad as the ad server sends it):
// plain fields (as the SDK fills them from JSON) and the called getters only.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseAdInfo {
    public static HashMap<String, Object> adInfoMap = new HashMap<>();

    public long id;
    public String upId;
    public String templateType;
    public String adPassBack;
    public String h5Template;
    public String appPrivacy;
    public String appPermission;
    public String assetImageUrl;
    public String imgLocalPath;
    public String videoUrl;
    public String iconUrl;
    public boolean videoAd;
    public JSONArray dspWeight;
    public int circulationMaxTime;
    public long refreshInterval;
    public List<String> clickMonitorUrls = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> playMonitorUrls = new ArrayList<>();
    public List<String> stopMonitorUrls = new ArrayList<>();
    public List<String> finishMonitorUrls = new ArrayList<>();
    public transient Activity launchActivity;

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getTemplateType() { return templateType; }
    public String getAdPassBack() { return adPassBack; }
    public String getH5Template() { return h5Template; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public String getAssetImageUrl() { return assetImageUrl; }
    public String getFirstAssetUrl() { return assetImageUrl; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { this.imgLocalPath = path; }
    public String getVideoUrl() { return videoUrl; }
    public String getIconUrl() { return iconUrl; }
    public boolean isVideoAd() { return videoAd; }
    public JSONArray getDspWeight() { return dspWeight; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public long getRefreshInterval() { return refreshInterval; }
    public List<String> getClickMonitorUrls() { return clickMonitorUrls; }
    public List<String> getViewMonitorUrls() { return viewMonitorUrls; }
    public List<String> getPlayMonitorUrls() { return playMonitorUrls; }
    public List<String> getStopMonitorUrls() { return stopMonitorUrls; }
    public List<String> getFinishMonitorUrls() { return finishMonitorUrls; }
    public void setLaunchActivity(Activity activity) { this.launchActivity = activity; }

    /** The skip button shows once the video has played the skip time, or near its end. */
    public boolean isShowSkipButton(long position, long duration, long skipMillis, long endMillis, boolean force) {
        return force || position >= skipMillis || duration - position <= endMillis;
    }

    // ---- members called by the ad core (ad/, ads/, adsdk/, feed/) ----
    /** Install-activation popup settings sent with an app-download ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public String templateAppName;
    public String videoLocalPath;
    public String iconLocalPath;
    public List<String> appScreenshotUrls = new ArrayList<>();
    public java.util.Map<String, String> appScreenshotsLocalPath = new HashMap<>();
    public String brand;
    public String summary;
    public String title;
    public String buttonName;
    public String bannerText;
    public String adMark;
    public int adStyle;
    public int targetType;
    public List<String> imageList = new ArrayList<>();
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String packageName;
    public String deeplink;
    public String validationInfo;
    public String actionUrl;
    public String landingPageUrl;
    public String floatCardData;
    public String jumpTargetType;
    public String downloadStartActivityClassName;
    public long downloadStartTime;
    public boolean useAppElements;
    public boolean appDownloadAd;
    public boolean aa;
    public boolean popupActivate;
    public boolean rewardAutoSkip;
    public int skipMode;
    public com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType;
    public Parameters parameters;

    public String getTemplateAppName() { return templateAppName; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String path) { this.videoLocalPath = path; }
    public String getIconLocalPath() { return iconLocalPath; }
    public void setIconLocalPath(String path) { this.iconLocalPath = path; }
    public List<String> getAppScreenshotUrls() { return appScreenshotUrls; }
    public void setAppScreenshotsLocalPath(java.util.Map<String, String> paths) { this.appScreenshotsLocalPath = paths; }
    public String getBrand() { return brand; }
    public String getSummary() { return summary; }
    public String getTitle() { return title; }
    public String getButtonName() { return buttonName; }
    public String getBannerText() { return bannerText; }
    public String getAdMark() { return adMark; }
    public CharSequence getAdMarkSpannable() { return adMark == null ? "" : adMark; }
    public int getAdStyle() { return adStyle; }
    public int getTargetType() { return targetType; }
    public List<String> getImageList() { return imageList; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getPackageName() { return packageName; }
    public String getDeeplink() { return deeplink; }
    public String getValidationInfo() { return validationInfo; }
    public String getActionUrl() { return actionUrl; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getFloatCardData() { return floatCardData; }
    public String getJumpTargetType() { return jumpTargetType; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public void setDownloadStartTime(long time) { this.downloadStartTime = time; }
    public void setClickEventType(com.miui.zeus.mimo.sdk.click.ClickEventType type) { this.clickEventType = type; }
    public boolean isUseAppElements() { return useAppElements; }
    public boolean isAppDownloadAd() { return appDownloadAd; }
    public boolean isAA() { return aa; }
    public boolean isPopupActivate() { return popupActivate; }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public Parameters getParameters() { return parameters; }

    /** Skip button shows after the skip time, or when forced. */
    public boolean isShowSkipButton(long position, long duration, long skipSeconds, boolean force) {
        return force || position >= skipSeconds * 1000L || duration - position <= 0;
    }

    public static int getSkipMode(BaseAdInfo info, int defaultMode) {
        return info == null || info.skipMode == 0 ? defaultMode : info.skipMode;
    }

    /** A copy of this ad (the SDK clones through its JSON form). */
    public BaseAdInfo cloneByJson() {
        BaseAdInfo copy = new BaseAdInfo();
        for (java.lang.reflect.Field field : BaseAdInfo.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.set(copy, field.get(this));
            } catch (IllegalAccessException ignored) {
                // public fields only
            }
        }
        return copy;
    }
}

/*
 * Exposes one BaseAdInfo through the native ad data interface, reading each value from the wrapped
 * object on every call, so results follow whatever adInfo is set at that time. Every getter
 * returns null, or 0 for the int getters, when no ad info is set. The app-detail getters for
 * developer, name, permission, privacy and version also return null unless the ad info reports
 * that app elements are used. The remaining getters pass their field straight through.
 */
package ads.nativead.loader;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdDataWrapper implements NativeAdData {
    public BaseAdInfo adInfo;

    @Override
    public String getAdMark() {
        if(adInfo != null) return adInfo.getAdMark();
        return null;
    }

    @Override
    public int getAdStyle() {
        if(adInfo != null) return adInfo.getAdStyle();
        return 0;
    }

    @Override
    public int getAdType() {
        // The ad type reported to callers is the ad info's target type, not a separate type field.
        if(adInfo != null) return adInfo.getTargetType();
        return 0;
    }

    @Override
    public String getAppDeveloper() {
        // App details are gated on isUseAppElements; the null check after this guard can never
        // fail, because the guard has already returned on null.
        if(adInfo == null || !adInfo.isUseAppElements()) return null;
        return adInfo != null ? adInfo.getAppDeveloper() : null;
    }

    @Override
    public String getAppName() {
        if(adInfo == null || !adInfo.isUseAppElements()) return null;
        return adInfo != null ? adInfo.getAppName() : null;
    }

    @Override
    public String getAppPermission() {
        if(adInfo == null || !adInfo.isUseAppElements()) return null;
        return adInfo != null ? adInfo.getAppPermission() : null;
    }

    @Override
    public String getAppPrivacy() {
        if(adInfo == null || !adInfo.isUseAppElements()) return null;
        return adInfo != null ? adInfo.getAppPrivacy() : null;
    }

    @Override
    public String getAppVersion() {
        if(adInfo == null || !adInfo.isUseAppElements()) return null;
        return adInfo != null ? adInfo.getAppVersion() : null;
    }

    @Override
    public String getButtonText() {
        return adInfo != null ? adInfo.getButtonName() : null;
    }

    @Override
    public String getDesc() {
        return adInfo != null ? adInfo.getSummary() : null;
    }

    @Override
    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        return adInfo != null ? adInfo.getImageList() : null;
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : null;
    }

    @Override
    public String getVideoUrl() {
        return adInfo != null ? adInfo.getVideoUrl() : null;
    }

    /**
     * Setting null makes every getter fall back to null or 0.
     */
    public void setAdInfo(BaseAdInfo info) {
        this.adInfo = info;
    }
}

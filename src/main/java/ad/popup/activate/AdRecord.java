/*
 * Holds one ad's data, copied from a BaseAdInfo and its Parameters, plus a local save timestamp,
 * as a plain bean whose fields are written to and read back from JSON by AdRecordCache. fromAdInfo
 * builds a record. The timing and scene values are kept as the raw strings from the parameters.
 * They are converted only on read: the Millis getters turn a count of seconds into milliseconds,
 * and getPopScene clamps the scene to 0 or 1. Each getter falls back to a fixed default when the
 * value is missing, unparsable or out of range.
 */
package ad.popup.activate;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger;
import app.ad.util.TimeConstants;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AdRecord {
    public long id;
    public String packageName;
    public long timestamp; //本地保存id的时间，用于有序保存
    public String popStyle;
    /**
     * Kept as raw text; getPopExposedTimeMillis parses it as whole seconds, and the same holds for
     * the two timing fields below.
     */
    public String popExposedTime;
    public String popExposedIntervalTime;
    public String installCacheTime;
    public String upId;
    public String deeplink;
    public String validationInfo;
    public String iconUrl;
    public String brand;
    public String downloadStartActivityClassName;
    public String popScene;

    /**
     * Returns null when either info or its Parameters is null, so no half-filled record is
     * produced. Otherwise identity and display fields come from info and the timing and scene
     * strings come from parameters, unchanged. The caller's timestamp is what AdRecordCache later
     * sorts saved records by.
     */
    public static AdRecord fromAdInfo(BaseAdInfo info, long timestamp) {
        if (info == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = info.getParameters();
        if (parameters == null) {
            return null;
        }
        AdRecord d = new AdRecord();
        d.setId(info.getId());
        d.setPackageName(info.getPackageName());
        d.setTimestamp(timestamp);
        d.setBrand(info.getBrand());
        d.setIconUrl(info.getIconUrl());
        d.setDeeplink(info.getDeeplink());
        d.setValidationInfo(info.getValidationInfo());
        d.setUpId(info.getUpId());
        d.setDownloadStartActivityClassName(info.getDownloadStartActivityClassName());
        d.setPopStyle(parameters.popStyle);
        d.setPopExposedTime(parameters.popExposedTime);
        d.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        d.setInstallCacheTime(parameters.installCacheTime);
        d.setPopScene(parameters.popScene);
        return d;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    /**
     * Parses the text as seconds and multiplies by TimeConstants.secondMillis. An empty,
     * unparsable (logged), zero or negative value falls back to 5 seconds. For example, "3" gives
     * 3 * secondMillis, while "0" or "abc" give 5 * secondMillis.
     */
    public long getPopExposedTimeMillis() {
        if(!TextUtils.isEmpty(popExposedTime)) {
            // The -1 start value makes a failed parse fail the v > 0 check below, so it reaches
            // the default.
            long v = -1;
            try {
                v = TimeConstants.secondMillis * Long.parseLong(popExposedTime);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 249), e.getMessage());
            }
            if(v > 0) {
                return v;
            }
        }
        return TimeConstants.secondMillis * 5;
    }

    /**
     * Same parsing and fallback rules as getPopExposedTimeMillis, but the default is 15 seconds,
     * e.g. "-2" gives 15 * secondMillis.
     */
    public long getPopExposedIntervalMillis() {
        if(!TextUtils.isEmpty(popExposedIntervalTime)) {
            long v = -1;
            try {
                v = TimeConstants.secondMillis * Long.parseLong(popExposedIntervalTime);
            } catch (Exception e) {
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 82), e.getMessage());
            }
            if(v > 0) {
                return v;
            }
        }
        return TimeConstants.secondMillis * 15;
    }

    /**
     * Same parsing as the other timing getters, but a missing or non-positive value falls back to
     * a full TimeConstants.dayMillis rather than a few seconds.
     */
    public long getInstallCacheTimeMillis() {
        if(!TextUtils.isEmpty(installCacheTime)) {
            long v = -1;
            try {
                v = TimeConstants.secondMillis * Long.parseLong(installCacheTime);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 81), e.getMessage());
            }
            if(v > 0) {
                return v;
            }
        }
        return TimeConstants.dayMillis;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    /**
     * An empty value gives 0. A parsed value is kept only if it is 0 or 1; a parse failure (v
     * stays -1) or any other number, e.g. "2", also gives 0.
     */
    public int getPopScene() {
        if(TextUtils.isEmpty(popScene)) {
            return 0;
        }
        int v = -1;
        try {
            v = Integer.parseInt(popScene);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 32), e.getMessage());
        }
        if(v >= 0 && v <= 1) {
            return v;
        }
        return 0;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getUpId() {
        return upId;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setDownloadStartActivityClassName(String classname) {
        this.downloadStartActivityClassName = classname;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }
}

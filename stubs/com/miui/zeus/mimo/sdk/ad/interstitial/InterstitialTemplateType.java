// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType
// (interstitial layouts by the ad's template type); called members only.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_CD, TEMPLATE_CD_HORIZONTAL, TEMPLATE_DEFAULT_CD, TEMPLATE_DEFAULT_CD_HORIZONTAL,
    TEMPLATE_GH, TEMPLATE_DEFAULT_GH;

    /** The type whose name is the ad's template type, or null. */
    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo == null || adInfo.getTemplateType() == null) {
            return null;
        }
        for (InterstitialTemplateType type : values()) {
            if (type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    /** The fused (GH) templates show the app icon, so it is downloaded with the ad. */
    public boolean isNeedDownloadAppIconResource() {
        return this == TEMPLATE_GH || this == TEMPLATE_DEFAULT_GH;
    }
}

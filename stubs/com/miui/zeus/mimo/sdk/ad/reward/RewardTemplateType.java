// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType (reward layouts by template type).
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    TEMPLATE_1, TEMPLATE_6, TEMPLATE_6_HORIZONTAL;

    /** The type whose name is the ad's template type; TEMPLATE_1 otherwise. */
    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (RewardTemplateType type : values()) {
                if (type.name().equals(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }

    public boolean isNeedDownloadAppIconResource() {
        return this != TEMPLATE_1;
    }
}

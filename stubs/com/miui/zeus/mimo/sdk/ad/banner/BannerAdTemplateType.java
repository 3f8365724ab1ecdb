// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType
// (banner layouts by the ad's template type); called members only.
package com.miui.zeus.mimo.sdk.ad.banner;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    /** The type whose name is the ad's template type; TEMPLATE_1 otherwise. */
    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null) {
            for (BannerAdTemplateType type : values()) {
                if (type.name().equals(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_1;
    }

    /** Layout of the banner, looked up by name in the host app's resources. */
    public int getLayoutId(boolean useAppElements) {
        android.app.Application app = currentApplication();
        if (app == null) {
            return 0;
        }
        String name = "mimo_banner_" + name().toLowerCase() + (useAppElements ? "_app" : "");
        return app.getResources().getIdentifier(name, "layout", app.getPackageName());
    }

    public int getFiveElementsTextColor() {
        return this == TEMPLATE_2 ? 0xFFFFFFFF : 0xFF999999;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return this == TEMPLATE_2;
    }

    private static android.app.Application currentApplication() {
        try {
            return (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

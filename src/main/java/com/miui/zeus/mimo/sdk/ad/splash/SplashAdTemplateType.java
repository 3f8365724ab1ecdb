/*
 * Chooses a splash ad layout from screen orientation: each constant looks up its layout id by
 * resource name, and typeOf maps an Activity to a constant.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import app.ad.util.ResourceUtil;
import app.ad.util.ViewActivityUtil;

public enum SplashAdTemplateType {
    TEMPLATE() {
        @Override
        public int getLayoutId() {
            return ResourceUtil.findResourceIdFifth("mimo_splash_view_ad_template");
        }

        public int getAppElementsTextColor() {
            return Color.parseColor("");
        }
    },

    TEMPLATE_HORIZONTAL() {
        @Override
        public int getLayoutId() {
            return ResourceUtil.findResourceIdFifth("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    /**
     * A null or gone activity falls back to the horizontal template; otherwise only landscape gets
     * TEMPLATE_HORIZONTAL, and any other orientation value gets TEMPLATE.
     */
    public static SplashAdTemplateType typeOf(Activity activity) {
        if (activity == null || ViewActivityUtil.isActivityGone(activity)) {
            return TEMPLATE_HORIZONTAL;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE;
        }
        return TEMPLATE_HORIZONTAL;
    }
}

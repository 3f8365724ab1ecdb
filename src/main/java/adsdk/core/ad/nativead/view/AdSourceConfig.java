package adsdk.core.ad.nativead.view;

import android.content.Context;

import ad.core.slot.AdConfig;

/**
 * 原生大图广告（样式 5）
 */
public class AdSourceConfig extends NativeOverlayView {
    public AdSourceConfig(Context context, AdConfig config) {
        super(context, config);
    }
}

package adsdk.core.ad.nativead.view;

import android.content.Context;

import ad.core.slot.AdConfig;

/**
 * 原生图片广告
 */
public class NativeImageAdView extends NativeOverlayView {
    public NativeImageAdView(Context context, AdConfig config) {
        super(context, config);
    }
}

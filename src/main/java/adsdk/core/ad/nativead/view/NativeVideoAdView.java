package adsdk.core.ad.nativead.view;

import android.content.Context;

import ad.core.slot.AdConfig;

/**
 * 原生视频广告（样式 6-8）
 */
public class NativeVideoAdView extends NativeOverlayView {
    public NativeVideoAdView(Context context, AdConfig config) {
        super(context, config);
    }
}

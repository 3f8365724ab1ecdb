package adsdk.core.ad.nativead.view;

import android.content.Context;

import ad.core.slot.AdConfig;

/**
 * 原生开屏广告
 */
public class PayloadCodec extends NativeOverlayView {
    public PayloadCodec(Context context, AdConfig config) {
        super(context, config);
    }
}

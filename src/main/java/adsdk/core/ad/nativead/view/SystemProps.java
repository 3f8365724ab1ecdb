package adsdk.core.ad.nativead.view;

import android.content.Context;

import ad.core.slot.AdConfig;

/**
 * 系统样式的原生广告
 */
public class SystemProps extends NativeOverlayView {
    public SystemProps(Context context, AdConfig config) {
        super(context, config);
    }
}

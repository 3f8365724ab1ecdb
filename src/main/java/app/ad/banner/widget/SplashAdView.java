package app.ad.banner.widget;

import android.content.Context;

import ad.core.slot.AdConfig;
import adsdk.core.ad.nativead.view.NativeOverlayView;

/**
 * 开屏样式的原生广告（样式 16-18）
 */
public class SplashAdView extends NativeOverlayView {
    public SplashAdView(Context context, AdConfig config) {
        super(context, config);
    }
}

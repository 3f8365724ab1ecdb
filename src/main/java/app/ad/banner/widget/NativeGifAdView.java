package app.ad.banner.widget;

import android.content.Context;

import ad.core.slot.AdConfig;
import adsdk.core.ad.nativead.view.NativeOverlayView;

/**
 * 原生动图广告
 */
public class NativeGifAdView extends NativeOverlayView {
    public NativeGifAdView(Context context, AdConfig config) {
        super(context, config);
    }
}

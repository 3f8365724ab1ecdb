package app.ad.banner.widget;

import android.content.Context;

import ad.core.slot.AdConfig;
import adsdk.core.ad.nativead.view.NativeOverlayView;

/**
 * 按素材 JSON 渲染的嵌入式原生广告
 */
public class NativeJsonAdView extends NativeOverlayView {
    public NativeJsonAdView(Context context, AdConfig config) {
        super(context, config);
    }
}

package ad.core.slot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.core.container.AdRequest;

/**
 * 交给原生/模板广告视图的素材：在 AdSlot 之外带上广告源的模板广告对象、标签、容器和放好视图后的回调。
 */
public class AdConfig extends AdSlot {
    public final Context context;
    public Object templateAd;
    public String label;
    public ViewGroup container;
    public OnAdLoadListener listener;
    // 原生素材的文字和图片
    public String title;
    public String body;
    public String iconUrl;
    public String buttonText;
    public android.graphics.Bitmap imageBitmap;

    public AdConfig(Context context, AdRequest request) {
        super(request);
        this.context = context;
    }

    public void setTemplateAd(Object templateAd) {
        this.templateAd = templateAd;
    }

    public Object getTemplateAd() {
        return templateAd;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListener(OnAdLoadListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public android.graphics.Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }

    /** 视图销毁时释放素材 */
    public void destroy() {
        templateAd = null;
        container = null;
        listener = null;
    }

    /** 视图放好后由原生视图调用 */
    public void attachToSlot(AdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (listener != null) {
            listener.onAdLoaded(adView, clickViews, layoutParams);
        }
    }
}

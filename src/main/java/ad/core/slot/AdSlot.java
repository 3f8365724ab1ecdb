package ad.core.slot;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.core.container.AdRequest;

/**
 * 一条已加载的原生广告素材：所属请求、图片地址、图片和素材类型。
 */
public class AdSlot {

    /** 原生视图已放好：把广告视图、可点击视图和布局参数交给广告源 */
    public interface OnAdLoadListener {
        void onAdLoaded(AdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public final AdRequest request;
    public List<String> urls = new ArrayList<>();
    public Bitmap bitmap;
    public String message;
    public Object result;
    public String type;

    public AdSlot(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    public String getType() {
        return type;
    }
}

package app.ads.core.overlay.layout;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.overlay.AdSlot;
import app.overlay.ContainerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告视图的布局规则: 素材 (图片地址, 来源, 图片) 放到布局中哪些 View 上, 以及整个广告视图放进容器的方式.
 * 广告自带渲染好的 View 时由 {@link #getView()} 给出.
 */
public class AdLayoutRules {
    public static final int IMAGE = 1;
    public static final int ACTION_ROW = 2;
    public static final int ACTION_TEXT = 3;
    public static final int TITLE = 4;
    public static final int ICON = 5;
    public static final int CONTENT = 6;

    public final View rootView;
    public final SparseIntArray boundIds = new SparseIntArray();
    public final List<Integer> clickIds = new ArrayList<>();
    public AdSlot.Callback callback;
    public View view;
    public Bitmap bitmap;
    public Bitmap imageBitmap;
    public List<String> imageUrls = new ArrayList<>();
    public String fallbackUrl;
    public String source;

    public AdLayoutRules(View rootView) {
        this.rootView = rootView;
    }

    public void bindImage(int id) {
        boundIds.put(IMAGE, id);
    }

    public void bindActionRow(int id) {
        boundIds.put(ACTION_ROW, id);
    }

    public void bindActionText(int id) {
        boundIds.put(ACTION_TEXT, id);
        clickIds.add(id);
    }

    public void bindTitle(int id) {
        boundIds.put(TITLE, id);
    }

    public void bindIcon(int id) {
        boundIds.put(ICON, id);
    }

    public void setContentId(int id) {
        boundIds.put(CONTENT, id);
    }

    /**
     * 点击时触发广告点击的 View
     */
    public void bindView(int id) {
        clickIds.add(id);
    }

    public void setCallback(AdSlot.Callback callback) {
        this.callback = callback;
    }

    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getSource() {
        return source;
    }

    /**
     * 容器使用给定的布局参数, 绑定的可点击 View 可以点击
     */
    public void attachToSlot(ContainerWrapper wrapper, List<View> views, FrameLayout.LayoutParams layoutParams) {
        if (layoutParams != null) {
            wrapper.getView().setLayoutParams(layoutParams);
        }
        if (rootView != null) {
            for (int id : clickIds) {
                View clickView = rootView.findViewById(id);
                if (clickView != null) {
                    clickView.setClickable(true);
                }
            }
        }
    }

    /**
     * 把还没有父布局的 View 加入 parent
     */
    public void addViewTo(ViewGroup parent, List<View> views, ViewGroup.LayoutParams layoutParams) {
        for (View child : views) {
            if (child != null && child.getParent() == null) {
                if (layoutParams != null) {
                    parent.addView(child, layoutParams);
                } else {
                    parent.addView(child);
                }
            }
        }
    }
}

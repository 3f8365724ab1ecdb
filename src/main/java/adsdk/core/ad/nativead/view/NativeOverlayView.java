package adsdk.core.ad.nativead.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;
import ad.core.slot.AdView;
import app.overlay.view.CloseListener;
import app.overlay.view.OverlayHost;

/**
 * 插件宿主的原生浮层广告视图：显示素材图片，放进宿主给的容器，点击和关闭交回广告请求。
 */
public class NativeOverlayView extends FrameLayout implements OverlayHost, AdView {
    public final AdConfig config;
    public final AdRequest request;
    public final ImageView imageView;
    public CloseListener closeListener;
    public boolean closed;

    public NativeOverlayView(Context context, AdConfig config) {
        super(context);
        this.config = config;
        this.request = config == null ? null : config.getRequest();
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (config != null && config.getBitmap() != null) {
            imageView.setImageBitmap(config.getBitmap());
        }
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeOverlayView.this.onClick();
            }
        });
    }

    @Override
    public void show(ActivityHost host) {
        if (request == null || host == null || closed) {
            return;
        }
        host.showView(this, request.getContainerName());
        request.onShow();
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        config.attachToSlot(this, clickViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick() {
        if (request != null && !closed) {
            request.onClick();
        }
    }

    @Override
    public void destroy() {
        if (closed) {
            return;
        }
        closed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (request != null) {
            request.onClose();
        }
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public View getContainer() {
        return this;
    }
}

/*
 * An abstract FrameLayout base for overlay views that receive an AdConfig, take its AdRequest, and
 * leave building, checking and showing content to subclasses. The constructor runs setupView only
 * when both the config and its request exist. show refuses a missing request or an already
 * attached view, then defers to canShow and showContent. destroy tears down in four separately
 * guarded stages (animator, child views, listener and request, remaining references), so an
 * exception in one stage is logged and the later stages still run.
 */
package app.overlay.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.config2.Logger;
import app.ui.ContainerCleaner;
import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.slot.AdConfig;
import app.ads.core.overlay.layout.AdLayoutRules;
import app.overlay.ContainerWrapper;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayView extends FrameLayout implements OverlayHost {
    public boolean closed;
    public AdLayoutRules slot;
    public CloseListener closeListener;
    public Animator animator;
    public Bitmap bitmap;
    public List<View> childViews = new ArrayList();
    public AdConfig config;
    public AdRequest webView;
    public boolean isInitialized;
    public ContainerWrapper.Holder wrapperHolder;

    public BaseOverlayView(Context context, AttributeSet attributeSet, int i, AdConfig config) {
        super(context, attributeSet, i);

        this.config = config;

        // With a null config or request, webView stays null and setupView never runs, so a later
        // show only logs and returns.
        if (null == config || null == config.getRequest()) {
            return;
        }

        this.config = config;
        this.webView = config.getRequest();
        setupView();
    }

    @Override
    public void onClick() {
        return;
    }

    @Override
    public void destroy() {
        // Logs the request's status and id before anything is torn down; skipped when no request
        // was taken.
        if (this.webView != null)
        Logger.logWarn(StringDecoder2.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 186) + this.webView.getStatus() + StringDecoder2.decode(new byte[]{}, 78) + this.webView.getRequestId());

        try {
            // The animator is cancelled before the views are removed, so it no longer drives views
            // that are being cleared.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }

        } catch (Exception e) {
            Logger.logError(ByteStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 180), e);
        }

        try {
            removeAllViews();
            ContainerCleaner.clean(this);
            this.childViews.clear();

        } catch (Exception e) {
            Logger.logError(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 117), e);
        }

        try {
            // The listener is notified after the views are cleared but before the request is
            // finished or released.
            if (this.closeListener != null) {
                this.closeListener.onClose();
            }
            if (this.webView != null) {
                int status = this.webView.getStatus();
                // A status of -1 skips onFinish and instead reports three events under the request
                // id. release runs in both branches.
                if (status != -1) {
                    this.webView.onFinish();
                } else {
                    AdRequest.reportEvent(ByteStringDecoder.decode(new byte[]{}, 31), AdRequest.AdEventType.eventReporter, this.webView.getRequestId());
                    AdRequest.reportEvent(StringDecoder2.decode(new byte[]{}, 62), AdRequest.AdEventType.listener, this.webView.getRequestId());
                    AdRequest.reportEvent(ByteStringDecoder.decode(new byte[]{}, 218), AdRequest.AdEventType.templateType, this.webView.getRequestId());
                }
                this.webView.release();
            }

        } catch (Exception e) {
            Logger.logError(ByteStringDecoder.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 214), e);
        }

        try {
            // The reference is dropped only when the bitmap is non-null and not yet recycled. The
            // bitmap itself is not recycled here.
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                this.bitmap = null;
            }

            if (this.config != null) {
                this.config.destroy();
                this.config = null;
            }
            // These references are cleared last because stage three still reads closeListener and
            // webView.
            this.closeListener = null;
            this.slot = null;
            this.webView = null;
        } catch (Exception e) {
            Logger.logError(StringDecoder2.decode(new byte[]{}, 7), ByteStringDecoder.decode(new byte[]{}, 40), e);
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void show(ActivityHost activity) {
        if (this.webView == null) {
            Logger.logInfo(ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 116));
        } else if (getParent() != null) {
            Logger.logInfo(StringDecoder2.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 210) + this);
            this.webView.reportError(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 185), "", "");
        } else if (canShow()) {
            showContent(activity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void setupView();

    public abstract void showContent(ActivityHost activity);

    public abstract boolean canShow();

    public abstract String getContentType();

    public abstract void addChildView(View view);
}

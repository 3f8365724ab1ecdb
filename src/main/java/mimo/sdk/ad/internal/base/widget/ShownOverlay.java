package mimo.sdk.ad.internal.base.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * An empty, see-through child of an ad container that tells when the container is shown in a window or hidden,
 * so the exposure check can start again or stop.
 */
public class ShownOverlay extends View {
    public interface ShownListener {
        void onShown();

        void onHidden();
    }

    private ShownListener listener;

    public ShownOverlay(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(ShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getWindowVisibility() == VISIBLE) {
            listener.onShown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onHidden();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null || !isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onShown();
        } else {
            listener.onHidden();
        }
    }
}

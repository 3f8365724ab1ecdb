/*
 * Contract BaseOverlayView implements: close listener, showing in an ActivityHost, clicks, and
 * destroy.
 */
package app.overlay.view;

import ad.core.container.ActivityHost;

public interface OverlayHost {
    void destroy();

    void setCloseListener(CloseListener closeListener);

    void show(ActivityHost activity);

    void onClick();
}

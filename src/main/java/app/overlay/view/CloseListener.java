/*
 * Callback that destroy invokes after clearing views, before the request is finished.
 */
package app.overlay.view;

public interface CloseListener {
    void onClose();
}

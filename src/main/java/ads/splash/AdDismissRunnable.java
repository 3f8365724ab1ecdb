/*
 * Closes a shown ad on the main thread by forwarding the request's placement id to the shared
 * AdManager and then telling the request it has closed.
 */
package ads.splash;

import ad.core.container.AdManager;

public class AdDismissRunnable implements Runnable {
    private final AdInteractionListener listener;

    public AdDismissRunnable(AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
    }

    @Override
    public void run() {
        AdManager.getInstance2().forwardEvent(listener.request.getPlacementId());
        listener.request.onClose();
    }
}

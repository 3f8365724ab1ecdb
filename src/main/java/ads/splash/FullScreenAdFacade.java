/*
 * Passes ad requests to the SplashAdLoader singleton for loading and showing, marks a request
 * ready directly, and tears a request down by releasing it and recording its view key with the
 * overlay manager.
 */
package ads.splash;

import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;
import ad.core.container.OverlayManager;

public class FullScreenAdFacade {
    public void showAd(final AdRequest request) {
        SplashAdLoader.getInstance().onAdRequestReady(request);
    }

    /**
     * Marks the request ready directly, without going through SplashAdLoader.
     */
    public void finish(AdRequest iReq) {
        iReq.notifyReady();
    }


    public void loadAd(final AdRequest req) {
        SplashAdLoader.getInstance().load(req);
    }

    public void showAdWithListener(final AdRequest request, final ActivityHost l) {
        SplashAdLoader.getInstance().loadWithHost(request, l);
    }

    public void destroyAd(final AdRequest request) {
        // A null request is ignored, so no view key is recorded for it.
        if(request != null) {
            request.release();
            OverlayManager.getInstance3().recordView(request.getViewKey());
        }
    }

    // Permission checks are not performed; every permission is reported as granted.
    public boolean hasPermissions(final String... permission) {
        return true;
    }
}

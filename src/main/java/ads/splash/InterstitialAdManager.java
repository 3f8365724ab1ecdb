/*
 * Holds interstitial ads by request id and destroys them on request; `init` ignores its arguments
 * and always returns true.
 */
package ads.splash;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.core.container.AdRequest;

public class InterstitialAdManager {
    public SparseArray<MMInterstitialAd> interstitials = new SparseArray<>();

    public boolean init(String... argvs) {
        return true;
    }

    public void destroyInterstitial(AdRequest request) {
        try {
            final int key = request.getId();
            // An id with no stored ad yields null, and the exception from `onDestroy` is
            // swallowed, so the method never throws.
            MMInterstitialAd interstitialAd = interstitials.get(key);
            interstitials.remove(key);
            interstitialAd.onDestroy();
        } catch (Exception ignore) {
            // ignore exception.
        }
    }
}

// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd; called members only.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {}
}

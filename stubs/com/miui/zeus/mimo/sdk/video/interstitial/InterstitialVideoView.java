// Stand-in for the MiMo ad SDK's interstitial video view com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView:
// mute state (field f), stop (k), release (p) and the page callback d; called members only.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import player.video.base.core.view.template.BaseTemplateVideoView;

public class InterstitialVideoView extends BaseTemplateVideoView {
    public interface d {
        void a(View view);

        void a();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    public boolean f = true;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public void setMute(boolean mute) {
        f = mute;
        if (videoAdListener != null) {
            videoAdListener.onMuteChanged(mute);
        }
    }

    public void k() {
    }

    public void p() {
        videoAdListener = null;
    }
}

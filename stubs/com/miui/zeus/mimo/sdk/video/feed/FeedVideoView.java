// Stand-in for the MiMo ad SDK's feed video player com.miui.zeus.mimo.sdk.video.feed.FeedVideoView (obfuscated members kept):
// plays nothing; keeps the ad, the mute state, whether it is paused, and the listener the app sets.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    /** Player events: a() close, a(View) click on an area, and the video's start / pause / resume. */
    public interface f {
        void a();

        void a(View clickArea);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private BaseAdInfo adInfo;
    private boolean mute = true;
    private boolean paused;
    private f listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    /** Binds the ad to play. */
    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    /** Resumes the video. */
    public void l() {
        if (paused) {
            paused = false;
            if (listener != null) {
                listener.onVideoResume();
            }
        }
    }

    /** Pauses the video. */
    public void i() {
        if (!paused) {
            paused = true;
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }
}

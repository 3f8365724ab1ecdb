package app.ad.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Video box of the template ads: a MiMo TextureVideoView with its background image, the ad it plays,
 * the mute state, the screen orientation and a listener for the playback events.
 */
public abstract class BaseTemplateVideoView extends FrameLayout {

    public interface VideoAdListener {
        void onVideoPrepared();

        void onVideoProgress(int position, int duration);

        void onVideoLoading();

        void onMuteChanged(boolean muted);

        void onVideoReplay();

        void onVideoError();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    public boolean muted = true;
    public int orientation;
    public BaseAdInfo adInfo;
    public VideoAdListener videoAdListener;

    public BaseTemplateVideoView(Context context) {
        super(context);
        initVideoViews(context);
    }

    public abstract void initVideoViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    /** The player's volume was switched on or off. */
    public void onVolumeChanged(boolean mute) {
        setMute(mute);
        if (videoAdListener != null) {
            videoAdListener.onMuteChanged(mute);
        }
    }

    public void applyOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setMute(boolean mute) {
        muted = mute;
        TextureVideoView videoView = getTextureVideoView();
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public void setOnVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }
}

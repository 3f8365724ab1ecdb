// Stand-in for the MiMo ad SDK's template video base view (its obfuscated package player.video.base.core.view.template):
// the playback listener and its setter; called members only.
package player.video.base.core.view.template;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseTemplateVideoView extends FrameLayout {
    public interface OnVideoAdListener {
        void onVideoStart();

        void onVideoPrepared();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoFinish();

        void onVideoError();

        void onVideoProgress(int position, int duration);

        void onHideMuteButton();

        void onMuteChanged(boolean mute);
    }

    public OnVideoAdListener videoAdListener;

    public BaseTemplateVideoView(Context context) {
        super(context);
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        this.videoAdListener = listener;
    }
}

package app.ad.countdown.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.player.BaseTemplateVideoView;

@RunWith(RobolectricTestRunner.class)
public class CountdownControllerTest {

    static class Video extends BaseTemplateVideoView {
        Video(Context context) {
            super(context);
        }

        @Override
        public void initVideoViews(Context context) {
        }

        @Override
        public ImageView getBackgroundImageView() {
            return null;
        }

        @Override
        public TextureVideoView getTextureVideoView() {
            return null;
        }
    }

    @Test
    public void theMuteButtonTogglesTheVideosSound() {
        Context context = RuntimeEnvironment.getApplication();
        Video video = new Video(context);
        CountdownController controller = new CountdownController(context, video);
        controller.muteButton = new ImageView(context);

        assertTrue(video.muted);
        controller.onClick(controller.muteButton);
        assertFalse(video.muted);
        assertTrue(controller.muteButton.isSelected());
        controller.onClick(controller.muteButton);
        assertTrue(video.muted);
    }
}

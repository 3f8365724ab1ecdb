/*
 * Video player view for templates. It inflates a layout into itself and finds the texture video
 * view and the background image by their click-area tags. Clicks on either are forwarded to the
 * registered TemplateVideoListener. Volume changes update the mute state and are reported to the
 * same listener. applyOrientation makes the background image fill the height in landscape and the
 * width otherwise.
 */
package app.ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import app.ad.player.BaseTemplateVideoView;
import app.ad.util.ResourceUtil;
import app.ad.util.ViewUtils;
import app.ad.click.LogTags;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseTemplateVideoView {
    public View contentView;
    public TextureVideoView videoView;
    public ImageView backgroundImageView;
    /**
     * May be null. Every callback checks it first, so events that arrive before
     * setTemplateVideoListener are dropped.
     */
    public TemplateVideoListener templateListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onVolumeChanged(boolean isMute) {
        // setMute runs before the listener is told, so the listener sees the player already
        // updated.
        setMute(isMute);
        TemplateVideoListener listener = templateListener;
        if (listener != null) {
            listener.onMuteChanged(isMute);
        }
    }

    @Override
    public void applyOrientation(int orientation) {
        super.applyOrientation(orientation);
        // backgroundImageView must already be bound by initVideoViews and carry FrameLayout params
        // for this cast and the updates below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void initVideoViews(Context context) {
        // The inflated root is kept as contentView, and both lookups below search only within it.
        this.contentView = ViewUtils.inflateInto(context, 
            ResourceUtil.findResourceIdFifth(StringDecoder.decode(new byte[]{}, 165)), 
            this);
        this.videoView = (TextureVideoView) ViewUtils.findViewWithTag(
            this.contentView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 216)), 
            ClickAreaType.TYPE_VIDEO);
        this.backgroundImageView = (ImageView) ViewUtils.findViewWithTag(
            this.contentView,
            ResourceUtil.getViewId(StringDecoder.decode(new byte[]{}, 233)), 
            ClickAreaType.TYPE_PICTURE);
        // The listener field is read when the click happens, not captured here, so a listener set
        // later still receives clicks.
        LogTags.setClickListener(this.backgroundImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateListener != null) {
                    templateListener.onClick(v);
                }
            }
        });
        // The video surface forwards clicks the same way, so both areas report through one onClick
        // and the view passed in tells them apart.
        LogTags.setClickListener(this.videoView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateListener != null) {
                    templateListener.onClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return this.backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return this.videoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.templateListener = listener;
    }

    public interface TemplateVideoListener {
        void onClick(View view);

        void onMuteChanged(boolean isMute);
    }
}

/*
 * A template video player view that inflates its layout into itself and then looks up a texture
 * video surface and a background image. The base player class reaches these two views through the
 * getters. A mute change is applied to the player first and then passed to an optional listener.
 * An orientation change resizes the background image: it fills the height in landscape and the
 * width otherwise.
 */
package app.ad.template.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.strings.ByteStringDecoder;

import app.ad.util.ResourceUtil;
import app.ad.util.ViewUtils;
import app.ad.click.LogTags;
import app.strings.StringDecoder2;

import app.ad.player.BaseTemplateVideoView;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView  extends BaseTemplateVideoView {

    /**
     * Set in initVideoViews, and null before that.
     */
    public TextureVideoView textureVideoView;

    public ImageView backgroundImage;//背景

    public View rootView;

    /**
     * Optional, and onVolumeChanged skips it when it is null.
     */
    public TemplateVideoListener templateVideoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void onVolumeChanged(boolean mute) {
        // Muting the player before notifying means the listener sees the new state.
        setMute(mute);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(mute);
        }
    }

    @Override
    public void initVideoViews(Context context) {
        // inflateInto attaches the layout to this view and returns its root, which the lookups
        // below search.
        rootView = ViewUtils.inflateInto(context,
                ResourceUtil.findResourceIdFifth(
                        StringDecoder2.decode(new byte[]{}, 4)
                ), this);

        // Each child is found by a view id together with a ClickAreaType tag: the video type for
        // the surface and the picture type for the background.
        textureVideoView = (TextureVideoView) ViewUtils.findViewWithTag(rootView,
                ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 11)),
                ClickAreaType.TYPE_VIDEO);


        backgroundImage = (ImageView) ViewUtils.findViewWithTag(rootView,
                ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 154)),
                ClickAreaType.TYPE_PICTURE);

        LogTags.setClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void applyOrientation(int orientation) {
        // The base class runs first. The cast below requires backgroundImage to be set by
        // initVideoViews and to carry FrameLayout params.
        super.applyOrientation(orientation);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();

        // In landscape the image spans the full height and its width follows the content. In
        // portrait it spans the full width and its height follows the content.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The params are set back so the changed sizes lead to a new layout pass.
        backgroundImage.setLayoutParams(layoutParams);

    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        this.templateVideoListener = templateVideoListener;
    }

    public interface TemplateVideoListener {
        void onMuteChanged(boolean mute);
    }
}

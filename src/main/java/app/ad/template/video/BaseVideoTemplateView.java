/*
 * Abstract base for video ad templates: a RelativeLayout whose subclasses bind child views and
 * report the ad container width for each orientation. The image/video container gets its media
 * child lazily from getImageView or getVideoView. Each clears the container when it first creates
 * its view, so the view created last is the only child. Every measure pass resizes that container
 * to a 16:9 or 9:16 box from its measured width. setScreenOrientation records the orientation,
 * which getVideoView hands to a new TemplateVideoView, and sets the ad container width.
 */
package app.ad.template.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.strings.StringDecoder2;

import app.ad.util.ResourceUtil;
import app.ad.util.RoundedOutlineProvider;
import app.ads.util.DeviceInfo;
import app.ad.template.video2.AdTemplateViews;

public abstract class BaseVideoTemplateView extends RelativeLayout implements AdTemplateViews {
    /**
     * Created once by getImageView and cached. The field stays set even if getVideoView later
     * removes the image from the container.
     */
    public ImageView imageView;
    /**
     * Created once by getVideoView and receives only the orientation current at that moment.
     */
    public TemplateVideoView videoView;
    /**
     * Written by setScreenOrientation and read by getScreenOrientation, 0 before the first call.
     */
    public int orientation;

    public BaseVideoTemplateView(Context context) {
        super(context);
    }

    public BaseVideoTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bindViews();

    // Keeps the image/video container at 9:16 or 16:9 of its measured width.
    public void updateVideoContainerSize() {
        ViewGroup videoContainerView = getImageVideoContainer();
        if (videoContainerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = videoContainerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(-1, -2);
        }
        int videoWidth = videoContainerView.getMeasuredWidth();
        boolean isPortraitVideo = isPortraitVideo();
        // Width is pinned to the measured pixel value, which replaces any match-parent setting for
        // later passes.
        layoutParams.width = videoWidth;
        // Integer division truncates. A measured width of 1000px gives 562px for 16:9 and 1777px
        // for 9:16, and an unmeasured width of 0 gives height 0.
        layoutParams.height = isPortraitVideo ? (videoWidth * 16 / 9) : (videoWidth * 9 / 16);
        videoContainerView.setLayoutParams(layoutParams);
    }

    /**
     * Always false here, so the container is 16:9 unless a subclass overrides this.
     */
    public boolean isPortraitVideo() {
        return false;
    }

    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView == null) {
            return;
        }
        appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }

    public void applyAdContainerOutline() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        // Corner radius is 6.54dp, converted to pixels for the current density.
        int rounding = DeviceInfo.dpToPx(getContext(), 6.54f);
        adContainer.setOutlineProvider(new RoundedOutlineProvider(rounding));
        adContainer.setClipToOutline(true);
    }

    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public ImageView getImageView() {
        ViewGroup videoContainerView = getImageVideoContainer();
        if (videoContainerView == null) {
            return null;
        }
        // Later calls return the cached view and leave the container alone.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Marks the image with the picture click-area tag, stored under a tag key id that
            // ResourceUtil resolves.
            imageView.setTag(ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 184)), ClickAreaType.TYPE_PICTURE.getTag());
            // Drops any earlier child, such as a video view, so the container holds only this
            // image.
            videoContainerView.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            );
            videoContainerView.addView(imageView, layoutParams);
        }
        return imageView;
    }

    @Override
    public TemplateVideoView getVideoView() {
        ViewGroup videoContainerView = getImageVideoContainer();
        if (videoContainerView == null) {
            return null;
        }
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            // Orientation is applied only at creation. Later setScreenOrientation calls do not
            // reach an existing video view.
            videoView.applyOrientation(getScreenOrientation());
            videoContainerView.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            );
            videoContainerView.addView(videoView, layoutParams);
        }
        return videoView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that getMeasuredWidth reflects this pass.
        updateVideoContainerSize();
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ViewGroup adContainer = getAdContainer();
        // Without an ad container the orientation is still recorded, but the video background is
        // left unchanged.
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(-1, -2);
        }
        // ORIENTATION_PORTRAIT uses the subclass's portrait width; every other value uses the
        // landscape width. Fresh params keep wrap-content height.
        layoutParams.width = (this.orientation == Configuration.ORIENTATION_PORTRAIT) ? getPortraitAdContainerWidth() : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(layoutParams);
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // As in the pager base, the background view must already carry LayoutParams.
            ViewGroup.LayoutParams params = videoBackgroundView.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.MATCH_PARENT;
            } else {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(params);
        }
    }

    public int getScreenOrientation() {
        return orientation;
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    public abstract int getLandscapeAdContainerWidth();

    public abstract int getPortraitAdContainerWidth();
}

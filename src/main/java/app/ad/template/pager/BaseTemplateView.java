/*
 * An abstract reward-ad layout that acts as its own ad container, with subclasses supplying each
 * child view through the abstract getters. When inflation finishes, initViews runs first. Then, on
 * API 21 and up, the app-icon flipper is clipped to a rounded outline whose radius comes from
 * getAppIconRoundingRadius. The video view is created lazily on the first getVideoView call and
 * placed so it fills the image/video container. Orientation is only stored, for callers to read
 * back through getOrientation.
 */
package app.ad.template.pager;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.util.RoundedOutlineProvider;
import app.ads.util.DeviceInfo;
import ad.reward.view.RewardViewHolder;
import ad.reward.view.TemplateViewHolder;

public abstract class BaseTemplateView extends EventRecordRelativeLayout implements RewardViewHolder {

    /**
     * Last value passed to setScreenOrientation, and 0 until that is called.
     */
    public int mScreenOrientation;

    /**
     * Cached by getVideoView, and null until its first call.
     */
    public TemplateVideoView mVideoView;

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the outline setup, because setupAppIconOutline asks getAppIconView for the
        // flipper, and subclasses must have it available by then.
        initViews();

        // setOutlineProvider and setClipToOutline exist only from Lollipop (API 21), so older
        // devices keep a square icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupAppIconOutline();
        }
    }

    public abstract void initViews();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public TemplateVideoView getVideoView() {
        // The view is created only once. If the container was null at that point, the cached view
        // stays unattached on every later call.
        if (mVideoView == null) {
            mVideoView = new TemplateVideoView(getContext());
            FrameLayout container = getImageVideoContainer();
            if (container != null) {
                // Clearing the container first leaves the video as its only child, centred and
                // filling it.
                container.removeAllViews();
                container.addView(mVideoView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
            }
        }
        return mVideoView;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        mScreenOrientation = orientation;
    }

    public int getOrientation() {
        return mScreenOrientation;
    }

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract TemplateViewHolder getEndPageView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp converted for the current screen density, for example roughly 39 px at density
        // 3.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    public void setupAppIconOutline() {
        ViewFlipper flipper = getAppIconView();
        // A subclass may return null when its layout has no icon flipper, and then no outline is
        // applied.
        if (flipper != null) {
            flipper.setOutlineProvider(
                    new RoundedOutlineProvider(getAppIconRoundingRadius()));
            // Clipping makes the flipper's children draw inside the rounded corners, not only its
            // shadow.
            flipper.setClipToOutline(true);
        }
    }
}

/*
 * Abstract base for pager-style ad templates: an event-recording RelativeLayout that serves as its
 * own ad container. After inflation the subclass binds its child views through bindViews. Then, on
 * API 21 and later, the app icon is clipped to a rounded outline whose radius comes from
 * getAppIconRoundingRadius. setScreenOrientation stores the orientation for getOrientation and
 * switches the video background between filling the height and filling the width.
 */
package app.ad.template.pager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.util.RoundedOutlineProvider;
import app.ads.util.DeviceInfo;
import ad.reward.view.TemplateViewHolder;

public abstract class PagerTemplateView extends EventRecordRelativeLayout implements TemplateViewHolder {
    /**
     * Holds the last value passed to setScreenOrientation and stays 0 until that first call.
     */
    public int orientation;

    public PagerTemplateView(Context context) {
        super(context);
    }

    public PagerTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bindViews();

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 15.3f);
    }

    /**
     * Uses outline APIs that need API 21, so onFinishInflate guards the call. It does nothing when
     * no icon view is bound.
     */
    public void applyAppIconOutline() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView == null) {
            return;
        }
        appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
        appIconView.setClipToOutline(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindViews runs first, so anything it assigns is in place before getAppIconView is
        // called.
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAppIconOutline();
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // The background view must already have LayoutParams here, because, unlike the reward
            // base, no default params are created.
            ViewGroup.LayoutParams layoutParams = videoBackgroundView.getLayoutParams();
            // Landscape fills the height and lets the width follow the content. Portrait and any
            // other value fill the width instead.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public abstract ImageView getVideoBackgroundView();
    @Override
    public abstract ViewFlipper getAppIconView();
    @Override
    public abstract TextView getBrandView();
    @Override
    public abstract TextView getDspView();
    @Override
    public abstract TextView getDownloadView();
    @Override
    public abstract ImageView getCloseBtnView();
    @Override
    public abstract ViewGroup getContentInfoView();
    @Override
    public abstract TextView getSummaryView();
    @Override
    public abstract RecyclerView getRecyclerView();
    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();
    @Override
    public abstract MimoTemplateScoreView getScoreView();
    @Override
    public abstract MimoTemplateMarkView getMarkView();
}

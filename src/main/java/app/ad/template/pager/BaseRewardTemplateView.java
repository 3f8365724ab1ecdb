/*
 * Abstract base for reward ad templates that adds orientation-dependent geometry on top of
 * BaseTemplateView. Subclasses supply every view through the abstract getters.
 * setScreenOrientation first lets the superclass react. It then resizes and re-backgrounds the
 * bottom content panel, sets the height and side margins of the container that holds the
 * five-elements view, and sets the top margin of the volume button and skip countdown. All sizes
 * go through DeviceInfo.dpToPx, so they scale with screen density.
 */
package app.ad.template.pager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import app.ad.util.ResourceUtil;
import app.ads.util.DeviceInfo;
import ad.reward.view.TemplateViewHolder;

import java.util.Arrays;
import java.util.List;

public abstract class BaseRewardTemplateView extends BaseTemplateView {
    public BaseRewardTemplateView(Context context) {
        super(context);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract RelativeLayout getAnimView();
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
    public abstract ImageView getVolumeBtnView();
    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();
    @Override
    public abstract ViewGroup getMainPageView();
    @Override
    public abstract MimoTemplateScoreView getScoreView();
    @Override
    public abstract MimoTemplateMarkView getMarkView();
    @Override
    public abstract TemplateViewHolder getEndPageView();
    @Override
    public abstract ViewGroup getBottomContentView();
    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * This template family shows no hand guide, so callers of getHandGuideView must cope with
     * null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        
        // Each block below checks its view for null first, so a subclass layout may leave out any
        // of these views.
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the panel to be a direct child of a RelativeLayout. When no params
            // exist yet, fresh ones start as match-parent width and wrap-content height (-1, -2).
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            }
            
            Drawable background;
            // Only ORIENTATION_PORTRAIT takes this branch. Landscape and any other value,
            // including an undefined one, get the fixed 436.4dp width below.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The panel spans the screen minus a 14.5dp gutter on each side. On a 1080px-wide
                // screen at density 3 that is about 1080 - 2*44 = 992px, depending on how dpToPx
                // rounds.
                layoutParams.width = DeviceInfo.getScreenWidth(getContext()) - 
                    2 * DeviceInfo.dpToPx(getContext(), 14.5f);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 50.9f);
                background = getResources().getDrawable(
                    ResourceUtil.getDrawableId(StringDecoder2.decode(new byte[]{}, 155)));
            } else {
                layoutParams.width = DeviceInfo.dpToPx(getContext(), 436.4f);
                layoutParams.bottomMargin = DeviceInfo.dpToPx(getContext(), 16.7f);
                background = getResources().getDrawable(
                    ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, 32)));
            }
            // The params are set back explicitly so that newly created ones get attached and the
            // change is laid out.
            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(background);
        }

        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // Height and margins go on the parent of the five-elements view, not on the view
            // itself. That parent must be a child of a RelativeLayout for the cast to succeed.
            final ViewGroup fiveElementsContainer = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fiveElementsContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            }

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 41.45f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 14.5f);
            } else {
                layoutParams.height = DeviceInfo.dpToPx(getContext(), 29.1f);
                layoutParams.leftMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
                layoutParams.rightMargin = DeviceInfo.dpToPx(getContext(), 21.8f);
            }

            fiveElementsContainer.setLayoutParams(layoutParams);
        }

        // Arrays.asList accepts null elements, so either getter may return null and the loop skips
        // it.
        List<View> topViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (View topView : topViews) {
            if (topView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                }
                // Both top views share one margin: 29.8dp in portrait and 21.8dp otherwise.
                layoutParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT ? 
                    DeviceInfo.dpToPx(getContext(), 29.8f) : 
                    DeviceInfo.dpToPx(getContext(), 21.8f);
                topView.setLayoutParams(layoutParams);
            }
        }
    }
}

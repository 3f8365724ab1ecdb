/*
 * Declares the views a reward ad layout exposes so rendering code can fill and control them
 * without knowing the concrete layout, from the event-recording container and app info widgets to
 * the video, volume, progress and skip countdown views.
 */
package ad.reward.view;

import app.ad.template.pager.TemplateVideoView;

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

public interface RewardViewHolder {
    /**
     * Orientation is passed as a plain int, and each implementation decides how a value changes
     * its layout.
     */
    void setScreenOrientation(int orientation);

    EventRecordRelativeLayout getAdContainer();

    RelativeLayout getAnimView();

    ViewFlipper getAppIconView();

    TextView getBrandView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateAppInfoView getAppInfoView();

    FrameLayout getImageVideoContainer();

    TemplateVideoView getVideoView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    RewardSkipCountDownView getSkipCountDownView();

    /**
     * Returns the end page as a TemplateViewHolder, so its views are reached through that
     * interface's getters rather than this one's.
     */
    TemplateViewHolder getEndPageView();

    ViewGroup getMainPageView();

    ViewGroup getBottomContentView();

    int getAppIconRoundingRadius();

    HandGuideBtn getHandGuideView();
}

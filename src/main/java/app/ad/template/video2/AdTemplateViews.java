/*
 * Declares accessors through which other code reaches each widget of a video ad template layout:
 * text fields, a media container with video, image and progress views, control buttons, a skip
 * countdown, and the SDK's app-info, mark and score views. How these views are found or built is
 * left to implementers, and setScreenOrientation is the only member that is not a getter.
 */
package app.ad.template.video2;

import app.ad.template.video.TemplateVideoView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface AdTemplateViews {
    TextView getBrandView();

    TextView getDspView();

    TextView getSummaryView();

    TextView getDownloadView();

    MimoTemplateFiveElementsView getFiveElementsView();

    FrameLayout getImageVideoContainer();

    TemplateVideoView getVideoView();

    ImageView getVideoBackgroundView();

    ImageView getImageView();

    ProgressBar getVideoProgressView();

    ViewFlipper getAppIconView();

    /**
     * Unlike its neighbours, this returns a number rather than a view.
     */
    int getAppIconRoundingRadius();

    ImageView getVolumeBtnView();

    ImageView getCloseBtnView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ViewGroup getBottomContentView();

    ViewGroup get();

    EventRecordRelativeLayout getAdContainer();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateScoreView getScoreView();

    /**
     * The meaning of the int argument is left to implementers.
     */
    void setScreenOrientation(int orientation);
}

/*
 * Declares the views of a template ad page, including a close button, a pager indicator and a
 * RecyclerView, so callers such as the reward holder's end page can bind ad data through getters
 * alone.
 */
package ad.reward.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface TemplateViewHolder {
    void setScreenOrientation(int orientation);

    ImageView getVideoBackgroundView();

    EventRecordRelativeLayout getAdContainer();

    ViewFlipper getAppIconView();

    TextView getBrandView();

    TextView getDspView();

    MimoTemplateMarkView getMarkView();

    TextView getSummaryView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    ImageView getCloseBtnView();

    ViewGroup getContentInfoView();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    RecyclerView getRecyclerView();

    /**
     * Returned as a plain int, matching the reward holder's getter of the same name.
     */
    int getAppIconRoundingRadius();
}

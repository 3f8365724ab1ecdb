package app.ad.template.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerTemplateViewTest {

    static class Page extends PagerTemplateView {
        final ImageView background;

        Page(Context context) {
            super(context);
            background = new ImageView(context);
            addView(background, new RelativeLayout.LayoutParams(10, 10));
        }

        @Override public void bindViews() { }
        @Override public ImageView getVideoBackgroundView() { return background; }
        @Override public ViewFlipper getAppIconView() { return null; }
        @Override public TextView getBrandView() { return null; }
        @Override public TextView getDspView() { return null; }
        @Override public TextView getDownloadView() { return null; }
        @Override public ImageView getCloseBtnView() { return null; }
        @Override public ViewGroup getContentInfoView() { return null; }
        @Override public TextView getSummaryView() { return null; }
        @Override public RecyclerView getRecyclerView() { return null; }
        @Override public MimoTemplatePagerIndicatorView getPagerIndicatorView() { return null; }
        @Override public MimoTemplateScoreView getScoreView() { return null; }
        @Override public MimoTemplateMarkView getMarkView() { return null; }
    }

    @Test
    public void theVideoBackgroundFillsTheHeightInLandscapeAndTheWidthInPortrait() {
        Page page = new Page(RuntimeEnvironment.getApplication());
        assertSame(page, page.getAdContainer());

        page.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, page.background.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.background.getLayoutParams().height);

        page.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.background.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, page.background.getLayoutParams().height);
    }
}

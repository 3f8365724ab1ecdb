package com.welvatia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.xd.app.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void measuringLaysOutTheCirclesAroundTheLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        view.getTextView().setText("3");
        view.setCircleColor(0xFF336699);

        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));

        assertEquals(R.id.t68, view.getTextView().getId());
        RelativeLayout.LayoutParams label = (RelativeLayout.LayoutParams) view.getTextView().getLayoutParams();
        // circles are two thirds of the height high and at most five times as wide
        assertEquals(60, label.height);
        assertEquals(300, label.width);
        // 9 dp at density 3
        assertEquals(27f, view.getTextView().getTextSize(), 0.01f);
    }
}

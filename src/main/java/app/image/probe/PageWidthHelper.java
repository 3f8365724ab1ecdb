package app.image.probe;

import android.view.View;
import android.view.ViewParent;

/**
 * 网页内容的宽度不超过父布局
 */
public class PageWidthHelper {

    public static void measureOnLayout(View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewParent parent = v.getParent();
                if (parent instanceof View && v.getLayoutParams() != null) {
                    int max = ((View) parent).getWidth();
                    if (max > 0 && v.getWidth() > max) {
                        v.getLayoutParams().width = max;
                        v.requestLayout();
                    }
                }
            }
        });
    }
}

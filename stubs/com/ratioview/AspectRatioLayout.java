// Stand-in for the ratio layout library's com.ratioview.AspectRatioLayout: a ratio layout (0 = free) that follows the
// width in portrait mode and the height in landscape mode; called members only.
package com.ratioview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

public class AspectRatioLayout extends RatioFrameLayout {
    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientationMode(int orientationMode) {
        setResizeMode(orientationMode == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }
}

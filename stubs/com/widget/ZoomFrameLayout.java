// Stand-in for the zoom layout library's com.widget.ZoomFrameLayout: a FrameLayout drawn at the set zoom factor; called members only.
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZoomFrameLayout extends FrameLayout {
    public ZoomFrameLayout(Context context) {
        super(context);
    }

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoom(float zoom) {
        setScaleX(zoom);
        setScaleY(zoom);
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView (page dots of a pager template); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplatePagerIndicatorView extends LinearLayout {
    public MimoTemplatePagerIndicatorView(Context context) {
        super(context);
    }

    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

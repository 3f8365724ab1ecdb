// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView (the app's star score); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateScoreView extends LinearLayout {
    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView (app name, version and developer line); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateAppInfoView extends LinearLayout {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

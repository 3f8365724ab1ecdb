// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView (the 'ad' mark); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MimoTemplateMarkView extends TextView {
    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

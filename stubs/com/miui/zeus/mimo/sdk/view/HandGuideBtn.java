// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.HandGuideBtn (animated hand over the download button); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HandGuideBtn extends FrameLayout {
    public HandGuideBtn(Context context) {
        super(context);
    }

    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandGuideBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView (skip countdown of a reward video); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RewardSkipCountDownView extends TextView {
    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

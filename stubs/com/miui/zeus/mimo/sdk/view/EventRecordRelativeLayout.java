// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout:
// a RelativeLayout that records its last touch (down and up points, size, time, pressure) for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ad.tracking.TouchData;

public class EventRecordRelativeLayout extends RelativeLayout {
    private final TouchData touchData = new TouchData();
    private long downTime;

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        downTime = EventRecordFrameLayout.record(this, event, touchData, downTime);
        return super.dispatchTouchEvent(event);
    }

    public TouchData getViewEventInfo() {
        return touchData;
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout:
// a FrameLayout that records its last touch (down and up points, size, time, pressure) for click reports.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.tracking.TouchData;

public class EventRecordFrameLayout extends FrameLayout {
    private final TouchData touchData = new TouchData();
    private long downTime;

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        downTime = record(this, event, touchData, downTime);
        return super.dispatchTouchEvent(event);
    }

    public TouchData getViewEventInfo() {
        return touchData;
    }

    static long record(View view, MotionEvent event, TouchData data, long downTime) {
        data.width = view.getWidth();
        data.height = view.getHeight();
        data.pressure = (int) (event.getPressure() * 100);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            data.downX = (int) event.getX();
            data.downY = (int) event.getY();
            return event.getEventTime();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            data.upX = (int) event.getX();
            data.upY = (int) event.getY();
            data.timeOffset = (int) (event.getEventTime() - downTime);
        }
        return downTime;
    }
}

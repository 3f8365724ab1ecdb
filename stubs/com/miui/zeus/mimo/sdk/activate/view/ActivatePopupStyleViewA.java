// Stand-in for the Mimo ad SDK's install-activation popup view (style A): a title and
// "open" / "cancel" buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView titleView;
    public final Button openBtn;
    public final Button cancelBtn;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        openBtn = new Button(context);
        cancelBtn = new Button(context);
        addView(titleView);
        addView(openBtn);
        addView(cancelBtn);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openBtn.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }
}

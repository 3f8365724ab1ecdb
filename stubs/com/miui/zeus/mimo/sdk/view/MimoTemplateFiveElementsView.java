// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView (the five legally required app facts); the constructors layouts use, nothing else.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Taps on the privacy and permission items. */
    public interface g {
        void a(android.view.View view, String url);

        void b(android.view.View view, String url);
    }

    public g itemClickListener;
    public int textColor;

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Shows app name, developer, version, privacy and permission links. */
    public void a(String appName, String developer, String version, String privacy, String permission, boolean showLinks, boolean shadow) {
        removeAllViews();
        android.widget.TextView text = new android.widget.TextView(getContext());
        text.setTextColor(textColor);
        text.setText(appName + " " + developer + " " + version);
        addView(text);
    }

    public void setOnItemClickListener(g listener) {
        this.itemClickListener = listener;
    }
}

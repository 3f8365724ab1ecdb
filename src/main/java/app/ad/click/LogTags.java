package app.ad.click;

import android.view.View;

/**
 * Click wiring of ad views.
 */
public final class LogTags {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}

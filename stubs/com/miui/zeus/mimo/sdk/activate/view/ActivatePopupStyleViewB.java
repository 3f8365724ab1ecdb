// Stand-in for the Mimo ad SDK's install-activation popup view (style B): style A's title and
// "open" / "cancel" buttons, plus the app icon URL.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public String imageUrl;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(String url) {
        imageUrl = url;
    }
}

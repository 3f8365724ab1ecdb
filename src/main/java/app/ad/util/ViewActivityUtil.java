/*
 * Finds the activity that hosts a view and reports whether an activity has become unusable.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class ViewActivityUtil {

    public static Activity getHostActivity(View view) {
        View currentView = view;
        // Climbs the parent chain, checking each view's context. It returns null at the first
        // parent that is not a View, and a context that merely wraps an activity is not matched.
        while (currentView != null) {
            Context context = currentView.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent parent = currentView.getParent();
            if (parent instanceof View) {
                currentView = (View) parent;
            } else {
                return null;
            }
        }
        return null;
    }

    public static boolean isActivityGone(Activity activity) {
        // A null activity counts as gone, as does one that is finishing or already destroyed.
        if (activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed()) {
            return true;
        }
        return false;
    }

}

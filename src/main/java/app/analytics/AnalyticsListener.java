/*
 * Defines the contract for analytics plugins. The manager creates each subclass by reflection
 * through its no-argument constructor and keeps it only when init returns true. It then forwards
 * activity lifecycle callbacks, events and payment reports to the kept plugins in registration
 * order.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsListener {
    /**
     * Returning false makes the manager drop the instance instead of registering it.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> parameters);

    /**
     * Optional hook with an empty body, so subclasses need not override it.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> parameters) {
    }

    public abstract void pay(double amount, double value, int type);

    public abstract void pay(double amount, String item, int count, double price, int type);
}

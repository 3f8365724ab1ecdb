// Stand-in for the ad SDK's eventReporter.sdk.core.tracker.ActivityTracker (outside code, not served by any
// registry): only what the app calls, its debug flag, which is off.
package eventReporter.sdk.core.tracker;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public boolean debugMode = false;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
}

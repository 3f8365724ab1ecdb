/*
 * Contract for a startup step that takes the Application and returns a boolean.
 */
package app.analytics;

import android.app.Application;

public abstract class ApplicationInitializer {

    public abstract boolean initialize(Application application);

}

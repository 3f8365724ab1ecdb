/*
 * Defines the operations a concrete analytics backend provides on top of AnalyticsListener:
 * events, level progress, in-game economy, payments, player profile, and activity and application
 * lifecycle hooks. Most methods are abstract and must be implemented. setAccountId,
 * setFirstLaunchEvent, trackCustomParameter, trackCommonParameter, onPageStart and onPageEnd have
 * empty bodies, so a backend overrides them only if it supports them.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker extends AnalyticsListener {

    /**
     * Returns a boolean so a backend can report whether it started.
     */
    public abstract boolean init(Context paramContext);

    public abstract void event(Context paramContext, String paramString);

    public abstract void event(Context paramContext, String paramString, HashMap<String, String> paramHashMap);

    /**
     * Same as the map-based event, but carries an extra int value with it.
     */
    public abstract void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt);

    public abstract void startLevel(String paramString);

    public abstract void finishLevel(String paramString1, String paramString2);

    public abstract void failLevel(String paramString1, String paramString2);

    /**
     * Two bonus overloads: one names the item with count, value and a further int; the other takes
     * only a double and an int.
     */
    public abstract void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2);

    public abstract void bonus(double paramDouble, int paramInt);

    public abstract void buy(String paramString, int paramInt, double paramDouble);

    public abstract void use(String paramString, int paramInt, double paramDouble);

    public abstract void pay(double paramDouble1, double paramDouble2, int paramInt);

    /**
     * The longer pay overload adds a string and a second double and int to the shorter form.
     */
    public abstract void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2);

    /**
     * No-op by default; calling it on a backend that does not override it records nothing.
     */
    public void setAccountId(String paramString) {
    }

    public abstract void profileSignIn(String paramString);

    public abstract void profileSignIn(String paramString1, String paramString2);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int paramInt);

    /**
     * Receives the GL10 context so that a backend may use OpenGL-related information.
     */
    public abstract void setOpenGLContext(GL10 paramGL10);

    public abstract void onPause(Activity paramActivity);

    public abstract void onResume(Activity paramActivity);

    /**
     * Empty by default; it takes the list of events to mark on first launch.
     */
    public void setFirstLaunchEvent(Context paramContext, List<String> paramList) {
    }

    public void trackCustomParameter(String paramString) {
    }

    public void trackCommonParameter(Map<String, Object> paramMap) {
    }

    public void onPageStart(String paramString) {
    }

    public void onPageEnd(String paramString) {
    }

    public abstract void applicationOnCreate(Application paramApplication);

    /**
     * Takes only the Application, unlike the two-argument attachBaseContext of AnalyticsService.
     */
    public abstract void applicationAttachBaseContext(Application paramApplication);

    public abstract void onCreate(Activity paramActivity);

    public abstract void onDestroy(Activity paramActivity);

    public abstract void setDebugMode(boolean paramBoolean);

    /**
     * Passes through the request code, result code and intent from an activity result.
     */
    public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);
}

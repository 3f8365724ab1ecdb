/*
 * Exposes the analytics manager through the injected AnalyticsService interface. Each method
 * fetches the AnalyticsManager instance and passes the call through unchanged.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.common.inject.service.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

  @Override
  public void activityOnResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

  /**
   * The context is not used; plugin setup relies on the application stored earlier by the attach
   * or create callback.
   */
  @Override
  public void init(Context context) {
        AnalyticsManager.getInstance().init();
    }

  @Override
  public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

  @Override
  public void activityOnCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

  @Override
  public void activityOnDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

  @Override
  public void activityOnPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

  /**
   * Only fetches the manager instance and discards it, running no analytics logic.
   */
  @Override
  public void warmUp() {
        AnalyticsManager.getInstance();
    }

  @Override
  public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }
}

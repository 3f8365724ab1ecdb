package app.core.component.registry.provider.api;

import android.app.Activity;

/**
 * Activity 生命周期监听服务
 */
public interface LifecycleListener {

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}

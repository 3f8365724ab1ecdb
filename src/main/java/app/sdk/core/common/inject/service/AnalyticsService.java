package app.sdk.core.common.inject.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 统计服务：随应用与 Activity 生命周期调用
 */
public interface AnalyticsService {

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void init(Context context);

    void warmUp();

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}

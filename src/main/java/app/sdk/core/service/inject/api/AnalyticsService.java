package app.sdk.core.service.inject.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * 统计服务（带事件上报）
 */
public interface AnalyticsService {

    void prepare();

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context context);

    void event2(Context context, String key, HashMap<String, String> params);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnResume(Activity activity);

    void init(Context context);
}

/*
 * Implements AnalyticsService by forwarding each lifecycle and event call unchanged to the
 * AnalyticsCore singleton. Every method fetches the singleton through getInstance, so the first
 * call made on this class creates it.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import app.analytics.AnalyticsCore;

import app.sdk.core.service.inject.api.AnalyticsService;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {


    @Override
    public void prepare() {
        // Only fetches the instance so that AnalyticsCore is constructed before later lifecycle
        // calls arrive.
        AnalyticsCore.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsCore.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context paramContext) {
        AnalyticsCore.getInstance().applicationAttachBaseContext(application,paramContext);
    }


    @Override
    public void event2(Context context, String key, HashMap<String, String> params) {
        AnalyticsCore.getInstance().event(context,key,params);
    }


    @Override
    public void activityOnCreate(Activity paramActivity) {
        AnalyticsCore.getInstance().activityOnCreate(paramActivity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsCore.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity paramActivity) {
        AnalyticsCore.getInstance().activityOnResume(paramActivity);
    }


    @Override
    public void init(Context paramContext) {
        AnalyticsCore.getInstance().init(paramContext);
    }



}

package app.core.impl;

import android.app.Activity;

import com.sdk.core.AgentManager;

import app.core.component.registry.provider.api.LifecycleListener;

/**
 * 把 Activity 生命周期转给登录/分享插件中心 AgentManager
 */
public class LifecycleListenerImpl implements LifecycleListener {

    @Override
    public void activityOnCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AgentManager.getInstance().activityOnDestroy(activity);
    }
}

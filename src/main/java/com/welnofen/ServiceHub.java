package com.welnofen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.quaronia.CoreServiceRegistry;
import com.services.extra.ExtraServiceRegistry;
import com.services.fallback.FallbackServiceRegistry;

import app.banner.BannerConfig;
import app.core.component.registry.provider.api.LifecycleListener;
import app.inject.ComponentMapProvider;
import app.sdk.platform.inject.provider.service.SdkService;

/**
 * 服务注册表的入口：按接口取出注册的实现（下标 0）；应用启动时启动 SdkService，
 * 并把游戏 Activity 的生命周期交给 LifecycleListener（统计服务由 app.sdk.bridge.AppInit 驱动）
 */
public final class ServiceHub {

    private static final ComponentMapProvider[] REGISTRIES = {
            new ServiceComponentMap(),
            new ServiceRegistry(),
            new CoreServiceRegistry(),
            new ExtraServiceRegistry(),
            new FallbackServiceRegistry()
    };

    private ServiceHub() {
    }

    public static <T> T get(Class<T> type) {
        for (ComponentMapProvider registry : REGISTRIES) {
            SparseArray<Object> components = registry.getComponentMap().get(type);
            if (components != null && components.get(0) != null) {
                return type.cast(components.get(0));
            }
        }
        return null;
    }

    /**
     * Application.onCreate 中调用
     */
    public static void onCreate(Application application) {
        SdkService sdk = get(SdkService.class);
        if (sdk != null) {
            sdk.applicationOnCreate(application);
        }
        final LifecycleListener listener = get(LifecycleListener.class);
        if (listener == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isGameActivity(activity)) {
                    listener.activityOnCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isGameActivity(activity)) {
                    listener.activityOnResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isGameActivity(activity)) {
                    listener.activityOnPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isGameActivity(activity)) {
                    listener.activityOnDestroy(activity);
                }
            }
        });
    }

    // 游戏主 Activity：启动页的类名
    private static boolean isGameActivity(Activity activity) {
        String name = BannerConfig.getCoreInstance().getCurrentActivity();
        return !TextUtils.isEmpty(name) && activity.getClass().getSimpleName().equals(name);
    }
}

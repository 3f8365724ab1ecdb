/*
 * Maps the LifecycleListener interface to one LifecycleListenerImpl instance, built once when the
 * class is initialized. The map is exposed through getComponentMap.
 */
package com.quaronia;

import android.util.SparseArray;

import app.inject.ComponentMapProvider;
import app.core.component.registry.provider.api.LifecycleListener;
import app.core.impl.LifecycleListenerImpl;

import java.util.HashMap;

// 核心服务注册表 — 注册 LifecycleListener 实现
public final class CoreServiceRegistry implements ComponentMapProvider {

    /**
     * The map is keyed by interface type. Each value is a SparseArray of implementations keyed by
     * int, and only slot 0 is filled here.
     */
    public static final HashMap<Class, android.util.SparseArray<Object>> providers =
            new HashMap<Class, android.util.SparseArray<Object>>();

    static {
        android.util.SparseArray<Object> rules =
                new android.util.SparseArray<Object>();
        rules.put(0, new LifecycleListenerImpl());
        providers.put(LifecycleListener.class, rules);
    }

    @Override
    public HashMap<Class, android.util.SparseArray<Object>> getComponentMap() {
        // Returns the shared static map itself. Any change a caller makes is seen by every other
        // caller and by every instance.
        return providers;
    }
}

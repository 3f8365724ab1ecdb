/*
 * Registers one InstallServiceImpl, created when the class is initialized, under the
 * InstallService key in a static map. getComponentMap returns that map to callers.
 */
package com.services.fallback;

import android.util.SparseArray;

import app.inject.ComponentMapProvider;
import app.inject.service.InstallService;
import app.mellefen.service.InstallServiceImpl;

import java.util.HashMap;

// 回退服务注册表 — 注册安装服务fallback实现
public final class FallbackServiceRegistry implements ComponentMapProvider {

    /**
     * The map is static and final, so all instances share the same map. Its contents can still be
     * changed after initialization.
     */
    public static final HashMap<Class, android.util.SparseArray<Object>> providers =
            new HashMap<Class, android.util.SparseArray<Object>>();

    static {
        android.util.SparseArray<Object> rules =
                new android.util.SparseArray<Object>();
        rules.put(0, new InstallServiceImpl());
        providers.put(InstallService.class, rules);
    }

    @Override
    public HashMap<Class, android.util.SparseArray<Object>> getComponentMap() {
        // Returns the same mutable map on every call.
        return providers;
    }
}

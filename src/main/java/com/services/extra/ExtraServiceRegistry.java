/*
 * Fills a static map once, at class initialization, with a single CacheServiceImpl instance stored
 * under the AuthTask key. getComponentMap returns that map.
 */
package com.services.extra;

import android.util.SparseArray;

import app.inject.ComponentMapProvider;
import app.inject.service.AuthTask;
import app.dialog.CacheServiceImpl;

import java.util.HashMap;

// 额外服务注册表 — 注册缓存服务
public final class ExtraServiceRegistry implements ComponentMapProvider {

    public static final HashMap<Class, android.util.SparseArray<Object>> providers =
            new HashMap<Class, android.util.SparseArray<Object>>();

    static {
        android.util.SparseArray<Object> rules =
                new android.util.SparseArray<Object>();
        // The instance is created once and shared. Every lookup through this map gets the same
        // object at slot 0.
        rules.put(0, new CacheServiceImpl());
        providers.put(AuthTask.class, rules);
    }

    @Override
    public HashMap<Class, android.util.SparseArray<Object>> getComponentMap() {
        // Hands out the live static map rather than a copy, so edits made by callers persist.
        return providers;
    }
}

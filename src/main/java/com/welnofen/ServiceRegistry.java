/*
 * Supplies the component map: a static table from service interface to a SparseArray of
 * implementations, filled once when the class is initialised with one analytics implementation at
 * key 0.
 */
package com.welnofen;

import android.util.SparseArray;

import app.analytics.AnalyticsServiceImpl;
import app.inject.ComponentMapProvider;
import app.sdk.core.common.inject.service.AnalyticsService;

import java.util.HashMap;

/**
 * 类 名: ServiceRegistry
 */
public final class ServiceRegistry implements ComponentMapProvider {

    /**
     * Static, so every instance returns this same map.
     */
    public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return serviceMap;
    }

    static {
        SparseArray<Object> array1 = new SparseArray<>();
        array1.put(0, new AnalyticsServiceImpl());
        serviceMap.put(AnalyticsService.class, array1);
    }
}

package com.welnofen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.quaronia.CoreServiceRegistry;
import com.services.extra.ExtraServiceRegistry;
import com.services.fallback.FallbackServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.inject.ComponentMapProvider;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistriesTest {

    @Test
    public void everyKeyIsImplementedByItsEntry() {
        ComponentMapProvider[] registries = {new ServiceRegistry(), new ServiceComponentMap(), new CoreServiceRegistry(),
                new ExtraServiceRegistry(), new FallbackServiceRegistry()};
        for (ComponentMapProvider registry : registries) {
            for (Map.Entry<Class, SparseArray<Object>> entry : registry.getComponentMap().entrySet()) {
                Object service = entry.getValue().get(0);
                assertTrue(registry + " " + entry.getKey(), entry.getKey().isInstance(service));
                assertSame(service, ServiceHub.get(entry.getKey()));
            }
        }
    }
}

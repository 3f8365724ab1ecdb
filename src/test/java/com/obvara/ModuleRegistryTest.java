package com.obvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ModuleRegistryTest {

    @Test
    public void everyListedModuleLoads() throws Exception {
        Class[] modules = new ModuleRegistry().clzz;
        assertEquals(65, modules.length);
        for (Class module : modules) {
            assertNotNull(Class.forName(module.getName(), false, getClass().getClassLoader()));
        }
    }
}

/*
 * Keeps one lazily created instance for each Registry subclass. getInstance, synchronized on the
 * Registry class, returns the cached object from Instances, or creates one through the no-argument
 * constructor and stores it.
 */
package app.eventbus.registry;

import java.util.HashMap;
import java.util.Map;

public abstract class Registry {

    public static synchronized <E extends Registry> Registry getInstance(Class<E> cls) {
        if (Instances.getInstances().containsKey(cls)) {
            return (Registry) Instances.getInstances().get(cls);
        }
        Registry registry = null;
        try {
            // newInstance needs an accessible no-argument constructor. If it fails with either
            // caught exception, null is returned and nothing is cached, so a later call tries
            // again.
            registry = cls.newInstance();
            Instances.getInstances().put(cls, registry);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
        return registry;
    }

    public static final class Instances {

        public static Map<Class<? extends Registry>, Registry> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }
}

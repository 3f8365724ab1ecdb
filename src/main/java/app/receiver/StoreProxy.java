/*
 * A lazily created singleton that fetches a key-value store from StoreFactory when it is
 * constructed and forwards contains, isEnabled and remove to that store.
 */
package app.receiver;

import storage.kv.core.KeyValueStore;
import storage.kv.core.StoreFactory;

public class StoreProxy {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile StoreProxy instance;
    public KeyValueStore store;

    public StoreProxy() {
        loadStore();
    }

    public static StoreProxy getInstance() {
        if (instance == null) {
            synchronized (StoreProxy.class) {
                if (instance == null) {
                    instance = new StoreProxy();
                }
            }
        }
        return instance;
    }

    public void loadStore() {
        // The store is captured once; calling loadStore again fetches it from the factory anew.
        this.store = StoreFactory.getInstance().getStore();
    }

    public boolean contains(String key) {
        return store.contains(key);
    }

    public boolean isEnabled(String key) {
        return store.isEnabled(key);
    }

    public boolean remove(String key) {
        return store.remove(key);
    }
}

package storage.kv.core;

import app.config2.PrefsStore;

/**
 * 提供应用的键值存储
 */
public class StoreFactory {

    public static final String STORE_NAME = "kv_store";

    private static final StoreFactory sInstance = new StoreFactory();

    public static StoreFactory getInstance() {
        return sInstance;
    }

    public KeyValueStore getStore() {
        return new KeyValueStore(PrefsStore.getPrefs(STORE_NAME));
    }
}

package com.xiaomi.onetrack.cache;

/**
 * 清除重试次数用尽的缓存项
 */
public final class CacheCleaner implements Runnable {
    public final CacheDatabase database;

    public CacheCleaner(CacheDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        database.deleteOld();
    }
}

/*
 * Reads configuration values from a ConfigCache obtained through the SDK context, as a singleton
 * kept by Registry. Each getter forwards one call to that cache and falls back to the empty string
 * when the cache field is null.
 */
package app.prefs;

import app.config2.ConfigCache;
import app.eventbus.registry.Registry;
import app.sdk.bridge.SdkManager;

/**
 * 配置读取类，通过配置缓存获取配置值
 */
public class Settings2 extends Registry {
    // 配置缓存
    public ConfigCache api = null;

    /**
     * 构造方法，初始化配置缓存
     */
    public Settings2() {
        // Fetched once per instance; if this leaves api null, every getter below returns the empty
        // string instead of failing.
        api = ConfigCache.getInstance(SdkManager.instance().getContext());
    }

    /**
     * 获取单例实例
     * 
     * @return Settings2单例
     */
    public static final Settings2 getInstances() {
        // Lookup and creation are left to Registry's getInstance, keyed by this class.
        return (Settings2) getInstance(Settings2.class);
    }

    // 配置缓存为空时返回空字符串
    public String getString(String s) {
        return api == null ? "" : api.getValue(s);
    }

    // 配置缓存为空时返回空字符串
    public String getStringOrDefault(String s, String s2) {
        return api == null ? "" : api.getSectionValue(s, s2);
    }

    // 配置缓存为空时返回空字符串
    public String getBoolean(String s, boolean b) {
        return api == null ? "" : api.resolveKey(s, b);
    }

}

package app.sdk.lib.data.prefs;

import app.eventbus.registry.Registry;
import app.prefs.Settings2;

/**
 * 配置读取（同 {@link Settings2}）
 */
public class ExtraStore extends Settings2 {

    public static ExtraStore getInstance() {
        return (ExtraStore) Registry.getInstance(ExtraStore.class);
    }
}

package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.AdSourceConfig;

/**
 * 广告源的初始化 agent：拿到广告清单后完成 SDK 初始化。
 */
public abstract class TrackerConfig extends BaseAgent {
    public interface Listener {
        default void onInitialized() {
        }
    }

    public boolean initialized;

    public abstract void attachTo(AdSourceConfig config, Listener listener);
}

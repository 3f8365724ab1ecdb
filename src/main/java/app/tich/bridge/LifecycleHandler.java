package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.AdRequest;

/**
 * 信息流（消息）广告 agent
 */
public abstract class LifecycleHandler extends BaseAgent {
    public abstract void loadMessage(AdRequest request);

    public abstract void fetchMessage(AdRequest request);

    public abstract void requestMessage(AdRequest request);

    public abstract void prepareMessage(AdRequest request);

    public abstract void preloadMessage(AdRequest request);
}

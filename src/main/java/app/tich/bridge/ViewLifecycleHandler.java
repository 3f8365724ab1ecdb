package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.AdRequest;

/**
 * 激励视频广告 agent
 */
public abstract class ViewLifecycleHandler extends BaseAgent {
    public abstract void load(AdRequest request);

    public abstract void show(AdRequest request);

    public abstract void close(AdRequest request);
}

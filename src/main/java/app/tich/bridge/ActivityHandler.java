package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;

/**
 * 横幅广告 agent
 */
public abstract class ActivityHandler extends BaseAgent {
    public abstract void load(AdRequest request);

    public abstract void close(AdRequest request);

    public abstract void onUpdate(AdRequest request, ActivityHost host);
}

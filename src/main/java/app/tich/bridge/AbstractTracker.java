package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.ActivityHost;
import ad.core.container.AdRequest;

/**
 * 开屏广告 agent
 */
public abstract class AbstractTracker extends BaseAgent {
    public TrackerConfig initAgent;

    public abstract void load(AdRequest request);

    public abstract void show(AdRequest request, ActivityHost host);

    public abstract void close();

    /** 打开开屏素材（场景、素材名、回调名、类名） */
    public abstract void report(String scene, String assetName, String func, String clsName);
}

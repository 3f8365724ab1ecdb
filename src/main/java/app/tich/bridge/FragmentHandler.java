package app.tich.bridge;

import ad.core.channel.agent.BaseAgent;
import ad.core.container.AdRequest;

/**
 * 插屏广告 agent：主、次两个插屏位
 */
public abstract class FragmentHandler extends BaseAgent {
    public abstract void loadPrimary(AdRequest request);

    public abstract void openPrimary(AdRequest request);

    public abstract void closePrimary(AdRequest request);

    public abstract void loadSecondary(AdRequest request);

    public abstract void openSecondary(AdRequest request);

    public abstract void closeSecondary(AdRequest request);
}

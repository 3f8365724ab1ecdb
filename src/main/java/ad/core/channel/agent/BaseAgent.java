package ad.core.channel.agent;

/**
 * 广告源插件里负责一种广告（开屏、横幅、插屏、激励视频、信息流）的 agent 的基类。
 */
public abstract class BaseAgent {
    // 广告请求带来的级别（超时关闭时设置）
    public int level;

    public void setLevel(int level) {
        this.level = level;
    }
}

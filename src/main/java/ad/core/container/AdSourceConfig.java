package ad.core.container;

/**
 * 一个广告源的广告清单配置：广告源名字（找插件用）和交给插件的清单内容。
 */
public class AdSourceConfig {
    public final String sourceName;
    public final String source;

    public AdSourceConfig(String sourceName, String source) {
        this.sourceName = sourceName;
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSource() {
        return source;
    }
}

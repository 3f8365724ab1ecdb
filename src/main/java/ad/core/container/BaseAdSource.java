package ad.core.container;

import ad.core.channel.container.AssetReader;

/**
 * 广告源插件的基类：AdManager 按配置里的类名加载它的子类（例如 MimoAdapter）。
 * 按场景把加载、展示、关闭分给各 agent 的实现在 AssetReader 里。
 */
public abstract class BaseAdSource extends AssetReader {
}

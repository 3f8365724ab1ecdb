package ad.core.container;

/**
 * AdManager 生成的宿主：子类给出当前 Activity，并把广告视图放进 AdManager 的容器。
 */
public abstract class BaseActivityHost implements SimpleAdListener {
}

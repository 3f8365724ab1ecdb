package app.inject.model;

/**
 * 广告展示的场景屏蔽配置
 */
public interface ConfigBridge {

    void refresh();

    boolean isEnabled();

    boolean isBlocked(String scene);
}

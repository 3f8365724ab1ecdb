package app.inject;

import com.welnofen.ServiceHub;

/**
 * 按接口取出注册表中的实现 (下标 0), 见 {@link ServiceHub}
 */
public class VersionInfo {
    public static final VersionInfo locator = new VersionInfo();

    public <T> T get(Class<T> type) {
        return ServiceHub.get(type);
    }
}

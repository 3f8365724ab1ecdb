package app.inject.model;

/**
 * 可注册的服务接口, 由 {@link app.inject.ServiceLocator} 取出
 */
public interface HashUtils {
}

package app.config2;

/**
 * 接入参数（manifest meta-data）的键名前缀
 */
public class ApiConfig {
    public static final String PREFIX = "";
}

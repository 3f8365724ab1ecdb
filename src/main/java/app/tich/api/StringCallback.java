package app.tich.api;

/**
 * 单个字符串结果的回调（如微信 appid）
 */
public interface StringCallback {
    void onData(String data);
}

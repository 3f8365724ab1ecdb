package app.eventbus.http;

/**
 * 网络请求的超时设置(秒): 连接、读、写
 */
public class NotificationSettings {
    public int maxTitleLength = 15;
    public int maxBodyLength = 15;
    public int maxSummaryLength = 15;
}

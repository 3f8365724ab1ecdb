package com.xiaomi.onetrack.api;

/**
 * 经接口上报的事件：事件名、账号、时间与所属应用
 */
public class ApiEvent {
    private final String eventName;
    private final String accountId;
    private final String accountName;
    private final long timestamp;
    private final String appId;
    private final String channel;

    public ApiEvent(String eventName, String accountId, String accountName, long timestamp, String appId, String channel) {
        this.eventName = eventName;
        this.accountId = accountId;
        this.accountName = accountName;
        this.timestamp = timestamp;
        this.appId = appId;
        this.channel = channel;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}

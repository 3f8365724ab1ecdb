package com.xiaomi.onetrack.builder;

import com.xiaomi.onetrack.app.TrackEvent;

/**
 * 由 (appId, 包名, 事件名, JSON 内容) 创建待存储的事件
 */
public class EventBuilder {

    public static TrackEvent createEvent(String appId, String packageName, String eventName, String payload) {
        return new PendingEvent(appId, packageName, eventName, payload);
    }

    /**
     * 广告事件：appId 取自 Configuration.getAdEventAppId()，其余同普通事件
     */
    public static TrackEvent createAdEvent(String appId, String packageName, String eventName, String payload) {
        return createEvent(appId, packageName, eventName, payload);
    }
}

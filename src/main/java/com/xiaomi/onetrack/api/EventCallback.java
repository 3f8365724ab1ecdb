package com.xiaomi.onetrack.api;

/**
 * 接收本地日志文件中回放的记录
 */
public interface EventCallback {
    void onEvent(String type, String text);
}

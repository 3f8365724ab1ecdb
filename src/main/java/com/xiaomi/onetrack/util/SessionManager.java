package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * 会话标识：每次进程启动生成一个
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}

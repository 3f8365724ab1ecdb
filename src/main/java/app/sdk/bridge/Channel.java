package app.sdk.bridge;

/**
 * 事件来源，随 {@link SdkManager.EventListener#onEvent} 下发
 */
public enum Channel {
    HEALTH_AUTH_CHANNEL,
    NOTICE_CHANNEL,
    PRIVACY_CHANNEL,
    AGREEMENT_CHANNEL,
    SYNC_CHANNEL,
    AD_CHANNEL
}

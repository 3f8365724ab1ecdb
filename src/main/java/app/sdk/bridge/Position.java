package app.sdk.bridge;

/**
 * 事件结果/位置，随 {@link SdkManager.EventListener#onEvent} 下发
 */
public enum Position {
    HEALTH_AUTH_POSITION,
    SHOW_POSITION,
    POPUP_POSITION,
    INTERSTITIAL_POSITION
}

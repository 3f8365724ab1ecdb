package app.ad.sdk.core.internal.lifecycle;

/**
 * 弹窗对应用前后台切换的监听
 */
public interface PopupLifecycle {
    /**
     * @param visibility true: 应用切到了后台 (没有可见的 Activity)
     */
    void onVisibilityChanged(boolean visibility);
}

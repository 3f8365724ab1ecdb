package app.popup;

/**
 * 激活弹窗, 即 {@link VersionInfo}
 */
public interface PopupListener extends VersionInfo {
}

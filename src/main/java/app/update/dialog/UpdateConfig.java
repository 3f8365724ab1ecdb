package app.update.dialog;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 检查更新的结果：下载地址（versionName）、文件名（changelog）、弹窗类型（description：0 不弹，1 强制，2 可选）、
 * 提示文字（downloadUrl）、目标版本号（appName）、重试次数，以及下载方式（timeout：0 应用内下载，1 应用市场，2 浏览器）
 */
public class UpdateConfig {

    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_CHANGELOG = "changelog";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_UPDATE_INFO = "updateInfo";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_DOWNLOAD_URL = "downloadUrl";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_RETRY_COUNT = "retryCount";
    public static final String KEY_TIMEOUT = "timeout";

    private final HashMap<String, String> values;
    private long timeout;
    private long downloadId;
    private boolean forceUpdate;
    private boolean silent;

    public UpdateConfig(HashMap<String, String> map) {
        values = map == null ? new HashMap<String, String>() : new HashMap<>(map);
        timeout = toInt(values.get(KEY_TIMEOUT), 0);
    }

    private String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private static int toInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getVersionName() {
        return get(KEY_VERSION_NAME);
    }

    public String getChangelog() {
        return get(KEY_CHANGELOG);
    }

    public String getDescription() {
        return get(KEY_DESCRIPTION);
    }

    public String getUpdateInfo() {
        return get(KEY_UPDATE_INFO);
    }

    public String getAppName() {
        return get(KEY_APP_NAME);
    }

    public String getDownloadUrl() {
        return get(KEY_DOWNLOAD_URL);
    }

    public int getVersionCode() {
        return toInt(values.get(KEY_VERSION_CODE), 0);
    }

    public int getRetryCount() {
        return toInt(values.get(KEY_RETRY_COUNT), 0);
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    // 当前下载任务的 id
    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}

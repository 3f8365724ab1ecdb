/*
 * Declares the callbacks a download and install flow reports to: start, success, failure, pause,
 * cancel and status-code events, some carrying a task or code.
 */
package ad.install;

public interface InstallCallback {

    void onDownloadCancel();

    void onInstallFail(int errorCode);

    void onDownloadSuccess(DownloadTask task, String path);

    void onInstallPause(DownloadTask task);

    void onInstallStatusCode(DownloadTask task, int code);

    void onDownloadStart(DownloadTask task);

    void onDownloadFail(DownloadTask task, int errorCode);

    void onInstallStart();

    void onInstallSuccess();
}

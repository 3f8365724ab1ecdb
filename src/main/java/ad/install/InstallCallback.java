package ad.install;

public interface InstallCallback {

    void onInstallReset();

    void onInstallProgress(int progress);

    void onInstallInfo(DownloadTask task, String code);

    void onInstallPause(DownloadTask task);

    void onInstallStatusCode(DownloadTask task, int code);

    void onInstallCancel(DownloadTask task);

    void onInstallResult(DownloadTask task, int progress);

    void onInstallStart();

    void onInstallSuccess();
}

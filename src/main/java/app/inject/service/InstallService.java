package app.inject.service;

/**
 * 健康（实名/防沉迷）提示服务
 */
public interface InstallService {

    void setAutoInstall(boolean auto);

    void restartInstall();

    void showApproveDialog();
}

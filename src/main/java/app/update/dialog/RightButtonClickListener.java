package app.update.dialog;

import android.view.View;

/**
 * 强制更新弹窗的取消按钮：停止下载并退出游戏
 */
public class RightButtonClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final int state;

    public RightButtonClickListener(UpdateDialogTask task, int state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (task.reportManager.downloadManager != null) {
            task.reportManager.downloadManager.cancelTask(task.config.getVersionName());
        }
        if (state == 1) {
            task.activity.finish();
            System.exit(0);
        }
    }
}

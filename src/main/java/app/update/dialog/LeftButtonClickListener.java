package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 强制更新弹窗的确定按钮：已下载则安装，否则开始下载
 */
public class LeftButtonClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final TextView button;
    private final TextView title;
    private final ProgressBar progressBar;
    private final int state;

    public LeftButtonClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar progressBar, int state) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        task.reportManager.refreshDownloadView(task.activity, (String) button.getTag(), task.config, button, title, progressBar, state);
    }
}

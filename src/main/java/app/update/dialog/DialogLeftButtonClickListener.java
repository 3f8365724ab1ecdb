package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 可选更新弹窗的确定按钮：已下载则安装，否则在后台下载并关闭弹窗
 */
public class DialogLeftButtonClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final Dialog dialog;
    private final TextView button;
    private final ProgressBar progressBar;
    private final int state;

    public DialogLeftButtonClickListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar progressBar, int state) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        task.reportManager.refreshStatusView(task.activity, (String) button.getTag(), task.config, button, progressBar, state);
        dialog.dismiss();
    }
}

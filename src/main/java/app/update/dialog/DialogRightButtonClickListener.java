package app.update.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 可选更新弹窗的取消按钮：关闭弹窗，强制更新时退出游戏
 */
public class DialogRightButtonClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final int state;
    private final Dialog dialog;

    public DialogRightButtonClickListener(UpdateDialogTask task, int state, Dialog dialog) {
        this.task = task;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (state == 1) {
            task.activity.finish();
            System.exit(0);
        }
    }
}

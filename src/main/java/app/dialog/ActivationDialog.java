package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.config2.MainThread;
import app.ui.worker.DurationFormatter;

/**
 * 防沉迷提示: 不允许继续游戏时, 盖住游戏 (mainDialog) 并显示带倒计时的提示 (alertDialog),
 * 倒计时结束后重新检查, 直到服务器允许为止. 检查失败也视为不允许.
 */
public class ActivationDialog {
    public static final int RETRY_SECONDS = 120;
    private static ActivationDialog instance;

    public AlertDialog alertDialog;
    public Dialog mainDialog;
    public int remainingSeconds;

    public static synchronized ActivationDialog getInstance() {
        if (instance == null) {
            instance = new ActivationDialog();
        }
        return instance;
    }

    public static AlertDialog getAlertDialog(ActivationDialog dialog) {
        return dialog.alertDialog;
    }

    public static Dialog getMainDialog(ActivationDialog dialog) {
        return dialog.mainDialog;
    }

    /**
     * 在工作线程调用: 检查, 不允许则显示提示并在倒计时后重试; 允许后关闭提示并返回.
     */
    public void startRetryPolling(final Context context) throws InterruptedException {
        while (true) {
            JSONObject result = ApiClient.getInstance().checkPlayTime();
            if (result.optInt("code", -1) == 0) {
                MainThread.post2(new Runnable() {
                    @Override
                    public void run() {
                        dismissAll();
                    }
                });
                return;
            }
            final String message = result.optString("msg");
            MainThread.post2(new Runnable() {
                @Override
                public void run() {
                    displayScheduledDialog(ActivationDialog.this, context, DurationFormatter.formatDuration(RETRY_SECONDS), message, RETRY_SECONDS);
                }
            });
            Thread.sleep(RETRY_SECONDS * 1000L);
        }
    }

    public final void dismissAll() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (mainDialog != null) {
            mainDialog.cancel();
            mainDialog = null;
        }
    }

    /**
     * 在主线程显示提示, 按钮 ({@link DialogClickListener}) 关闭后 1 秒重新弹出
     */
    public static void displayScheduledDialog(final ActivationDialog dialog, Context context, String title, String message, int seconds) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.dismissAll();
        dialog.mainDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.mainDialog.setCancelable(false);
        dialog.mainDialog.show();

        dialog.alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new DialogClickListener(dialog, activity, message));
            }
        });
        dialog.alertDialog.show();
        dialog.remainingSeconds = seconds;
        final AlertDialog shown = dialog.alertDialog;
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (dialog.alertDialog != shown) {
                    return;
                }
                dialog.remainingSeconds--;
                if (dialog.remainingSeconds <= 0) {
                    return;
                }
                shown.setTitle(DurationFormatter.formatDuration(dialog.remainingSeconds));
                MainThread.postDelayed2(this, 1000);
            }
        }, 1000);
    }
}

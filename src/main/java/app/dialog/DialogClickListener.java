package app.dialog;

import android.content.Context;
import android.view.View;

import app.config2.LogUtils;
import app.config2.MainThread;
import app.strings.StringDecoder2;

public class DialogClickListener implements View.OnClickListener {

    public final Context context;

    public final String message;

    public final ActivationDialog activationDialog;

    public DialogClickListener(ActivationDialog activationDialog, Context context, String str) {
        this.activationDialog = activationDialog;
        this.context = context;
        this.message = str;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 63));
        if (ActivationDialog.getAlertDialog(activationDialog) != null) {
            ActivationDialog.getAlertDialog(activationDialog).dismiss();
        }
        if (ActivationDialog.getMainDialog(activationDialog) != null) {
            ActivationDialog.getMainDialog(activationDialog).cancel();
        }
        // Reopen the dialog after one second
        MainThread.postDelayed2(new DismissRunnable(this), 1000);
    }
}

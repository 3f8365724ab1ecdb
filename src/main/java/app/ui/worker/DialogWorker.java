package app.ui.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.xd.fkzxc.mig.R;

import app.config2.LogUtils;
import app.config2.MainThread;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class DialogWorker extends Worker {

    public static void showExitDialogOn(DialogWorker dialogWorker, Context context) {
        dialogWorker.showExitDialog(context);
    }

    public DialogWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        ByteStringDecoder.decode(new byte[]{}, 147);
    }

    @Override
    public Result doWork() {
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 55));
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                DialogWorker.showExitDialogOn(DialogWorker.this, SdkManager.instance().getActivity());
            }
        });
        return Result.success();
    }

    /**
     * Shows a non-cancelable dialog over the current activity whose button exits the process.
     */
    public final void showExitDialog(Context context) {
        Activity activity = SdkManager.instance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.rz);
        View contentView = LayoutInflater.from(context).inflate(R.layout.q4m, null);
        TextView textView = contentView.findViewById(R.id.kf);
        String message = context.getString(R.string.js2);
        textView.setText(message);
        View exitButton = contentView.findViewById(R.id.a9z);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0, 1, 300}).start();
                System.exit(0);
            }
        });
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}

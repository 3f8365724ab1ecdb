package app.dialog;

import app.strings.ByteStringDecoder;
import app.ui.worker.DurationFormatter;

public class DismissRunnable implements Runnable {

    public final DialogClickListener clickListener;

    public DismissRunnable(DialogClickListener dialogClickListener) {
        this.clickListener = dialogClickListener;
    }

    @Override
    public void run() {
        ActivationDialog.displayScheduledDialog(this.clickListener.activationDialog, this.clickListener.context, ByteStringDecoder.decode(new byte[]{}, 0) + DurationFormatter.formatDuration(120) + ByteStringDecoder.decode(new byte[]{}, 0), this.clickListener.message, 120);
    }
}

/*
 * Shows an activation prompt for an AdRecord as a modal Dialog over the top activity, and forwards
 * its show, dismiss, open and cancel events to a Callback. The constructor registers the instance
 * with ReportManager; a visibility callback carrying true closes the dialog. A delayed task also
 * closes it once the record's exposure time has passed. The dialog field holds the dialog
 * currently built, and dismiss() clears it.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ad.popup.activate.AdRecord;
import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.ad.sdk.core.internal.lifecycle.PopupLifecycle;
import app.ad.sdk.core.internal.lifecycle.ReportManager;
import app.ad.util.ViewActivityUtil;
import app.ad.util.AppState;
import app.ad.util.ResourceUtil;
import app.ads.util.DeviceInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ActivatePopupDialog implements PopupListener, PopupLifecycle {

    /**
     * Null until show() builds a dialog, and null again after dismiss() closes a showing one.
     */
    public Dialog dialog;

    public ActivatePopupDialog() {
        ReportManager.getInstance().register(this);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // Only a true value acts; false leaves the dialog as it is.
        if (visibility) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Only a dialog that is showing gets dismissed and cleared; one that was built but is not
        // showing stays in the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show(AdRecord adRecord, final Callback callback) {
        // Without a record or a usable top activity nothing is built and the callback is never
        // invoked.
        if (adRecord == null) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || ViewActivityUtil.isActivityGone(activity)) {
            return;
        }

        ActivatePopupStyleViewA view = ActivatePopupStyleViewA.a(activity);
        ((ActivatePopupStyleViewA) view).setTitle(buildTitle(adRecord));
        ((ActivatePopupStyleViewA) view).setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClick(v);
                }
            }
        });
        ((ActivatePopupStyleViewA) view).setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOpenClick(v);
                }
            }
        });
        // Dismiss automatically once the exposure time has passed
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through dismiss(), so it does nothing if the dialog has already been closed
                // and cleared.
                dismiss();
            }
        }, adRecord.getPopExposedTimeMillis());

        // The dialog theme is found by resource name through ResourceUtil.
        dialog = new Dialog(activity, ResourceUtil.findResourceIdFirst(StringDecoder2.decode(new byte[]{}, 243)));
        dialog.setContentView(view);
        // onShow and onDismiss come from the dialog's own listeners. Any way of closing it,
        // whether the delay, a visibility change or a caller's dismiss(), therefore reaches
        // callback.onDismiss.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        // Example: a shortest screen side of 1080 px at density 3 gives a width of 1080 - 2*36 =
        // 1008 px, a 12 dp margin on each side.
        fitDialogWidth(dialog);
        // Touches outside and the back key cannot close it, so only dismiss(), by any path, ends
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Joins two fixed parts, the brand (empty when null or empty), then two more fixed parts; the
     * record itself must not be null.
     */
    public final String buildTitle(AdRecord record) {
        StringBuilder amsPseudoName = new StringBuilder(StringDecoder.decode(new byte[]{}, 243));
        StringBuilder amsPseudoName2 = amsPseudoName.append(StringDecoder.decode(new byte[]{}, 228));
        StringBuilder amsPseudoName3 = amsPseudoName2.append(TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand());
        StringBuilder amsPseudoName4 = amsPseudoName3.append(StringDecoder2.decode(new byte[]{}, 15));
        StringBuilder amsPseudoName5 = amsPseudoName4.append(StringDecoder2.decode(new byte[]{}, 87));
        String amsPseudoName6 = amsPseudoName5.toString();
        return amsPseudoName6;
    }

    /**
     * Returns without changes when the window or its attributes are missing.
     */
    public final void fitDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp == null) {
            return;
        }

        lp.width = DeviceInfo.getMinScreenSize(AppState.getApplication()) - 2 * DeviceInfo.dpToPx(AppState.getApplication(), 12.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}

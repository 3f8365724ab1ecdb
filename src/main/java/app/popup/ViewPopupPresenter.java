/*
 * Shows the same activation prompt as a floating OverlayWindow instead of a dialog, adding the
 * record's icon image to the brand title. Callback onShow and onDismiss follow the view being
 * attached to and detached from a window. The constructor registers with ReportManager, and a
 * visibility change to true hides the overlay. The record's exposure time is passed to
 * OverlayWindow.create().
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.popup.activate.AdRecord;
import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.ad.sdk.core.internal.lifecycle.PopupLifecycle;
import app.ad.sdk.core.internal.lifecycle.ReportManager;
import app.ad.popup.OverlayWindow;
import app.ad.util.ViewActivityUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ViewPopupPresenter implements PopupListener, PopupLifecycle {

    /**
     * Null until show() creates an overlay; dismiss() hides it and resets the field to null.
     */
    public OverlayWindow popup;

    public ViewPopupPresenter() {
        ReportManager.getInstance().register(this);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (visibility) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Unlike the dialog variant there is no showing check: any overlay held here is hidden and
        // released.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    @Override
    public void show(AdRecord adRecord, final Callback callback) {
        // Without a record or a usable top activity, no overlay is created and the callback is
        // never invoked.
        if (adRecord == null) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || ViewActivityUtil.isActivityGone(activity)) {
            return;
        }

        ActivatePopupStyleViewB view = ActivatePopupStyleViewB.a(activity);
        ((ActivatePopupStyleViewB) view).setImage(adRecord.getIconUrl());
        ((ActivatePopupStyleViewB) view).setTitle(buildTitle(adRecord));
        ((ActivatePopupStyleViewB) view).setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOpenClick(v);
                }
            }
        });
        ((ActivatePopupStyleViewB) view).setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelClick(v);
                }
            }
        });
        // Attach and detach events stand in for dialog listeners, so onDismiss fires whenever the
        // view leaves its window, whatever removed it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });

        // The exposure time goes to the overlay itself; unlike the dialog variant, no delayed task
        // is posted here.
        popup = OverlayWindow.create(view, adRecord.getPopExposedTimeMillis());
        popup.show();
    }

    /**
     * Same layout as the dialog's title, fixed part, fixed part, brand, fixed part, fixed part,
     * but built from different fixed strings.
     */
    public final String buildTitle(AdRecord record) {
        StringBuilder amsPseudoName = new StringBuilder(StringDecoder2.decode(new byte[]{}, 144));
        StringBuilder amsPseudoName2 = amsPseudoName.append(StringDecoder.decode(new byte[]{}, 103));
        StringBuilder amsPseudoName3 = amsPseudoName2.append(TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand());
        StringBuilder amsPseudoName4 = amsPseudoName3.append(StringDecoder2.decode(new byte[]{}, 183));
        StringBuilder amsPseudoName5 = amsPseudoName4.append(StringDecoder2.decode(new byte[]{}, 24));
        String amsPseudoName6 = amsPseudoName5.toString();
        return amsPseudoName6;
    }
}

// Stand-in for the Mimo ad SDK's ActivatePopupStyleType: picks the activation popup (A: dialog, B: overlay window;
// style "2" or "B" gives B, anything else A).
package com.miui.zeus.mimo.sdk.activate;

import android.text.TextUtils;

import app.popup.ActivatePopupDialog;
import app.popup.PopupListener;
import app.popup.ViewPopupPresenter;

public enum ActivatePopupStyleType {
    POPUP_A,
    POPUP_B;

    public PopupListener create() {
        return this == POPUP_B ? new ViewPopupPresenter() : new ActivatePopupDialog();
    }

    public static ActivatePopupStyleType typeOf(String style) {
        return TextUtils.equals(style, "2") || TextUtils.equals(style, "B") ? POPUP_B : POPUP_A;
    }
}

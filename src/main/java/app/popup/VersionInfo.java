/*
 * Contract for a popup that shows an AdRecord and reports show, dismiss and open or cancel clicks
 * to a Callback.
 */
package app.popup;

import android.view.View;

import ad.popup.activate.AdRecord;

public interface VersionInfo {

    interface Callback {

        void onShow();

        void onDismiss();

        void onOpenClick(View v);

        void onCancelClick(View v);
    }

    void dismiss();

    void show(AdRecord adRecord, Callback callback);
}

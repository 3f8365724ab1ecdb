/*
 * Shows a health-auth dialog whose only exit is its close button, which stores a boolean in
 * PrefsHelper, tracks an analytics event and dismisses the dialog.
 */
package app.mellefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.analytics.EventTracker;
import com.xd.game.mig.R;

import app.config2.PrefsHelper;

/**
* 防沉迷弹窗
*/
public class MelleFenDialog extends Dialog {

    public MelleFenDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Content is built in the constructor, so the dialog is ready to show once created.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_health_auth, null);
        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.putBoolean2("healthFlag", "isHealthFlag", true);
                EventTracker.trackEvent("app_frealname_authed_close");
                dismiss();
            }
        });
        // Back presses and outside touches cannot close the dialog, leaving the close button as
        // the only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}

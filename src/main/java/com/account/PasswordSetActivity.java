/*
 * Collects a phone value, a password typed twice and a code from four text fields, checks them,
 * then sends them through ApiClient's requestWithTicket and reports the outcome with toasts.
 * onCreate inflates the layout, looks up the views, creates the Handler and only then calls
 * bindListeners, since every watcher and click handler posts to that handler. Text watchers
 * re-check fields after each edit and, when a check fails, schedule a prompt three seconds later;
 * the code watcher also stores the validator's verdict in message, which submit reads later.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.xd.game.mig.R;

import app.dialog.ApiClient;
import app.dialog.IdCardValidator;
import app.dialog.MessageActivity;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PasswordSetActivity extends MessageActivity {
    /**
     * Used as the Log tag when the phone watcher logs the edited text.
     */
    public String logTag = StringDecoder.decode(new byte[]{}, 252);

    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText codeEdit;

    public ImageView submitButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbw);

        backButton = (ImageView) findViewById(R.id.cwp);
        phoneEdit = (EditText) findViewById(R.id.f80);
        passwordEdit = (EditText) findViewById(R.id.n9y);
        confirmEdit = (EditText) findViewById(R.id.oaj);
        codeEdit = (EditText) findViewById(R.id.o6g);
        submitButton = (ImageView) findViewById(R.id.tv_realname_login);

        // Must exist before bindListeners runs, because the first edit already calls
        // removeCallbacks and postDelayed on it.
        handler = new Handler();
        bindListeners();
    }

    /**
     * Called from the submit button. Each check returns after one toast, so only the first problem
     * is shown, in this order: empty phone, password, confirmation or code, then phone format,
     * password mismatch, then the stored code verdict.
     */
    public final void submit() {
        final String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 211));
            return;
        }
        final String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 83));
            return;
        }
        String confirmPassword = confirmEdit.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 184));
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (code.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 30));
            return;
        }
        if (!phone.contains(StringDecoder2.decode(new byte[]{}, 213))) {
            showToast(StringDecoder2.decode(new byte[]{}, 242));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{}, 168));
            return;
        }
        // Reuses the verdict the code watcher stored instead of validating again, so a failure
        // toast shows the validator's own text.
        if (!message.equals(StringDecoder.decode(new byte[]{}, 159))) {
            showToast(message);
            return;
        }
        // Stays visible until the posted response runnable dismisses it.
        progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 50));
        ApiClient.getInstance().requestWithTicket(phone, password, code, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(final int code, final String msg, final int type) {
                // UI work is posted to handler so the dialog and toasts are touched on the thread
                // that created the handler in onCreate.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Code 0 means success: after the toast, a 1000 ms delay lets it show
                        // before callback gets the trimmed phone and the activity closes; any
                        // other code shows a toast with msg appended.
                        if (code == 0) {
                            showToast(StringDecoder.decode(new byte[]{}, 2));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(phone);

                                    PasswordSetActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            showToast(StringDecoder2.decode(new byte[]{}, 165) + msg);
                        }
                    }
                });
            }
        });
    }

    public final void bindListeners() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, StringDecoder.decode(new byte[]{}, 64) + editable.toString().trim());
                // Cancelling first keeps only the latest check pending: fast typing resets the
                // 3000 ms timer, so the prompt appears three seconds after the last edit that
                // leaves an invalid value.
                handler.removeCallbacks(showFirstToast);
                if (!editable.toString().trim().contains(StringDecoder.decode(new byte[]{}, 178))) {
                    handler.postDelayed(showFirstToast, 3000);
                }
            }
        });

        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(showSecondToast);
                // Compares the raw texts without trimming, while submit compares trimmed copies.
                if (!passwordEdit.getText().toString().equals(editable.toString())) {
                    handler.postDelayed(showSecondToast, 3000);
                }

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(showMessageTask);
                // Overwritten on every edit, so message always matches the current code text when
                // submit reads it.
                message = IdCardValidator.verifyIdCard(editable.toString().trim());
                if (!message.equals(StringDecoder.decode(new byte[]{}, 106))) {
                    handler.postDelayed(showMessageTask, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the pressed view from transparent to opaque over 300 ms as press feedback.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0f, 1f});
                alpha.setDuration(300);
                alpha.start();

                PasswordSetActivity.this.finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0f, 1f});
                alpha.setDuration(300);
                alpha.start();

                submit();
            }
        });
    }
}

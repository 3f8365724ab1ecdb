/*
 * Collects a name, password, confirmation, code and ID-card number and submits them through
 * ApiClient.login. Text watchers debounce hints: each edit cancels the pending hint task on the
 * inherited handler and, if the new text fails its check, reposts it three seconds later. The back
 * and register buttons both require the agreement checkbox, offering a dialog that ticks it before
 * leaving or submitting. On a successful reply, the inherited registerCallback receives the name
 * about two seconds later.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.fkzxc.mig.R;

import app.dialog.ApiClient;
import app.dialog.IdCardValidator;
import app.dialog.MessageActivity;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class RealNameRegisterActivity extends MessageActivity {
   public EditText confirmPasswordInput;
   public TextView agreementText;
   public EditText passwordInput;
   public EditText nameInput;
   /**
    * Decoded once when the activity is constructed, and used as the tag for the name watcher's log
    * line.
    */
   public String logTag = StringDecoder2.decode(new byte[0], 251);
   public EditText idCardInput;
   public ImageView backButton;
   public ImageView registerButton;
   public EditText codeInput;
   public CheckBox agreementCheckBox;

   /**
    * These static helpers are used by the anonymous listeners below. Each only reads a field or
    * calls a method on the given activity.
    */
   public static CheckBox getAgreementCheckBox(RealNameRegisterActivity activity) {
      return activity.agreementCheckBox;
   }

   public static void triggerSubmit(RealNameRegisterActivity activity) {
      activity.submitRegistration();
   }

   public static EditText getPasswordInput(RealNameRegisterActivity activity) {
      return activity.passwordInput;
   }

   public static String getLogTag(RealNameRegisterActivity activity) {
      return activity.logTag;
   }

   /**
    * Must run after onCreate has looked up every view and created the handler, because each
    * listener registration dereferences those fields at once.
    */
   public final void bindListeners() {
      this.nameInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            // Logs every edit of the name field, trimmed.
            Log.i(RealNameRegisterActivity.getLogTag(RealNameRegisterActivity.this), StringDecoder2.decode(new byte[0], 143) + editable.toString().trim());
            // Cancelling first means steady typing keeps pushing the hint back. For example, edits
            // at 0 s and 2 s show it once, at 5 s.
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.showFirstToast);
            // The hint is scheduled only when the trimmed name lacks the decoded substring.
            // submitRegistration applies its own containment check at submit time.
            if (!editable.toString().trim().contains(ByteStringDecoder.decode(new byte[0], 126))) {
               RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.showFirstToast, 3000L);
            }

         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      });
      this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.showSecondToast);
            // This compares the untrimmed confirmation with the untrimmed password, while
            // submitRegistration compares trimmed values. Trailing spaces can therefore trigger
            // this hint and still pass at submit.
            if (!RealNameRegisterActivity.getPasswordInput(RealNameRegisterActivity.this).getText().toString().equals(editable.toString())) {
               RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.showSecondToast, 3000L);
            }

         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      });
      this.idCardInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            RealNameRegisterActivity.this.handler.removeCallbacks(RealNameRegisterActivity.this.showMessageTask);
            // The validator's result is stored in the shared message field, which
            // submitRegistration reads later. The ID check at submit therefore reflects the last
            // edit of this field, not a fresh validation.
            RealNameRegisterActivity.this.message = IdCardValidator.verifyIdCard(editable.toString().trim());
            // Any result other than the decoded success value schedules the hint task three
            // seconds later.
            if (!RealNameRegisterActivity.this.message.equals(ByteStringDecoder.decode(new byte[0], 203))) {
               RealNameRegisterActivity.this.handler.postDelayed(RealNameRegisterActivity.this.showMessageTask, 3000L);
            }

         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      });
      this.backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Fades the pressed button in from transparent over 300 ms as press feedback.
            ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
            // Without agreement, a non-cancelable dialog offers plain dismissal (neutral) or
            // ticking the box and leaving (positive). With agreement, the screen closes at once.
            if (!RealNameRegisterActivity.getAgreementCheckBox(RealNameRegisterActivity.this).isChecked()) {
               (new AlertDialog.Builder(RealNameRegisterActivity.this)).setTitle(ByteStringDecoder.decode(new byte[0], 252)).setMessage(ByteStringDecoder.decode(new byte[0], 235)).setCancelable(false).setNeutralButton(ByteStringDecoder.decode(new byte[0], 41), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               }).setPositiveButton(ByteStringDecoder.decode(new byte[0], 72), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     RealNameRegisterActivity.getAgreementCheckBox(RealNameRegisterActivity.this).setChecked(true);
                     dialog.dismiss();
                     RealNameRegisterActivity.this.finish();
                  }
               }).create().show();
            } else {
               RealNameRegisterActivity.this.finish();
            }

         }
      });
      this.registerButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
            // The same agreement gate as the back button, but the positive choice ticks the box
            // and submits instead of closing.
            if (!RealNameRegisterActivity.getAgreementCheckBox(RealNameRegisterActivity.this).isChecked()) {
               (new AlertDialog.Builder(RealNameRegisterActivity.this)).setTitle(ByteStringDecoder.decode(new byte[0], 215)).setMessage(StringDecoder2.decode(new byte[0], 141)).setCancelable(false).setNeutralButton(StringDecoder2.decode(new byte[0], 200), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               }).setPositiveButton(ByteStringDecoder.decode(new byte[0], 4), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     RealNameRegisterActivity.getAgreementCheckBox(RealNameRegisterActivity.this).setChecked(true);
                     dialog.dismiss();
                     RealNameRegisterActivity.triggerSubmit(RealNameRegisterActivity.this);
                  }
               }).create().show();
            } else {
               RealNameRegisterActivity.triggerSubmit(RealNameRegisterActivity.this);
            }

         }
      });
      this.setupAgreementSpan();
   }

   /**
    * Checks run in a fixed order and stop at the first failure: empty name, password,
    * confirmation, code and ID card, then name content, password match and the stored ID-card
    * result. The request is sent only when all of them pass. Every field is trimmed, so
    * whitespace-only input counts as empty.
    */
   public final void submitRegistration() {
      String name = this.nameInput.getText().toString().trim();
      if (name.length() == 0) {
         this.showToast(StringDecoder2.decode(new byte[0], 130));
      } else {
         String password = this.passwordInput.getText().toString().trim();
         if (password.length() == 0) {
            this.showToast(ByteStringDecoder.decode(new byte[0], 29));
         } else {
            String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
            if (confirmPassword.length() == 0) {
               this.showToast(StringDecoder2.decode(new byte[0], 219));
            } else {
               String code = this.codeInput.getText().toString().trim();
               if (code.length() == 0) {
                  this.showToast(StringDecoder2.decode(new byte[0], 163));
               } else {
                  String idCard = this.idCardInput.getText().toString().trim();
                  if (idCard.length() == 0) {
                     this.showToast(StringDecoder2.decode(new byte[0], 105));
                  } else if (!name.contains(StringDecoder2.decode(new byte[0], 61))) {
                     this.showToast(StringDecoder2.decode(new byte[0], 124));
                  } else if (!password.equals(confirmPassword)) {
                     this.showToast(ByteStringDecoder.decode(new byte[0], 36));
                  } else if (!this.message.equals(ByteStringDecoder.decode(new byte[0], 45))) {
                     this.showToast(this.message);
                  } else {
                     // The progress dialog is kept in the inherited field so the response callback
                     // can dismiss it.
                     this.progressDialog = ProgressDialog.show(this, "", ByteStringDecoder.decode(new byte[0], 23));
                     // Sends the name, password, code and ID number. The callback's result code 0
                     // is treated as success, and any other code as failure.
                     ApiClient.getInstance().login(name, password, code, idCard, new ApiClient.ResponseCallback() {
                        @Override
                        public void onResponse(int resultCode, String resultMessage, int extra) {
                           RealNameRegisterActivity.this.progressDialog.dismiss();
                           // Result handling waits one second on the handler. The handler was
                           // created in onCreate, so the posted work runs on the main thread.
                           RealNameRegisterActivity.this.handler.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                 if (resultCode == 0) {
                                    RealNameRegisterActivity.this.showToast(StringDecoder2.decode(new byte[0], 97));
                                    // The second one-second delay leaves the success toast visible
                                    // before the name is passed on and the screen closes.
                                    RealNameRegisterActivity.this.handler.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                          MessageActivity.registerCallback.onRegistered(name);
                                          RealNameRegisterActivity.this.finish();
                                       }
                                    }, 1000L);
                                 } else {
                                    // The failure toast prefixes decoded text to the server's
                                    // message.
                                    RealNameRegisterActivity.this.showToast(ByteStringDecoder.decode(new byte[0], 239) + resultMessage);
                                 }

                              }
                           }, 1000L);
                        }
                     });
                  }
               }
            }
         }
      }
   }

   /**
    * Turns two fixed character ranges of the agreement text into red clickable spans. The first
    * calls SdkManager.syncData and the second calls showNotice.
    */
   public final void setupAgreementSpan() {
      SpannableStringBuilder builder = new SpannableStringBuilder(this.agreementText.getText().toString());
      ClickableSpan firstSpan = new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            SdkManager.instance().syncData();
         }

         @Override
         public void updateDrawState(TextPaint paint) {
            // -65536 is 0xFFFF0000, opaque red. Because super is not called, the default link
            // colour and underline are not applied.
            paint.setColor(-65536);
         }
      };
      ClickableSpan secondSpan = new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            SdkManager.instance().showNotice();
         }

         @Override
         public void updateDrawState(TextPaint paint) {
            paint.setColor(-65536);
         }
      };
      // Two clickable link ranges inside the agreement text
      builder.setSpan(firstSpan, 6, 10, 34);
      // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE. Ends are exclusive, so the spans cover indices 6–9
      // and 11–14, and the text needs at least 15 characters or setSpan throws.
      builder.setSpan(secondSpan, 11, 15, 34);
      // LinkMovementMethod routes taps to the spans' onClick. Without it, the ranges would only
      // look like links.
      this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
      this.agreementText.setText(builder);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.we8);
      this.backButton = (ImageView)this.findViewById(R.id.cwp);
      this.nameInput = (EditText)this.findViewById(R.id.f80);
      this.passwordInput = (EditText)this.findViewById(R.id.n9y);
      this.confirmPasswordInput = (EditText)this.findViewById(R.id.oaj);
      this.codeInput = (EditText)this.findViewById(R.id.xjx);
      this.idCardInput = (EditText)this.findViewById(R.id.o6g);
      this.registerButton = (ImageView)this.findViewById(R.id.tv_realname_register);
      this.agreementText = (TextView)this.findViewById(R.id.tv_agreement);
      this.agreementCheckBox = (CheckBox)this.findViewById(R.id.lwn);
      // The handler and all views must exist before bindListeners runs, since it uses them
      // immediately.
      this.handler = new Handler();
      this.bindListeners();
   }
}

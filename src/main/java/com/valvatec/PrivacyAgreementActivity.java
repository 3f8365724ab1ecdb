/*
 * Shows a consent screen with agreement text containing tappable link phrases, close, agree and
 * decline buttons, and an optional age-rating icon, then records the user's choice through
 * PrivacyPrefs before finishing. onCreate builds the layout and tags each button with a category
 * number, and every click goes through onClick, which dispatches on that tag. Whether a decline
 * finishes at once or first shows a confirmation dialog depends on the result code from
 * RemoteConfig, read fresh through getAgreementFlag. The confirmation dialog hides rootView while
 * it is open and shows it again when the user backs out, so rootView must be assigned in onCreate
 * before any click arrives.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.xd.app.mig.R;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.privacy.PrivacyPrefs;
import app.privacy.dialog.CenteredDialog;
import app.banner.BannerConfig;
import app.sdk.bridge.StatsReporter;
import app.net.signed.RemoteConfig;
import app.config2.DeviceInfo;
import app.config2.Logger;
import base.ui.activity.BaseActivity;

// 隐私协议页面
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ageAppropriateTips;//适龄提示图标
    private Button closeBtn, nagativeBtn, positiveBtn;//关闭协议、暂不使用按钮、同意并继续按钮
    private View rootView = null;
    private Dialog cancelDialog;
    /**
     * Holds the age mode read in onCreate. It selects the icon drawable and is passed to
     * resolveLink when the icon is tapped.
     */
    public int flag = 0;

    /**
     * Read from the launching intent in onCreate, defaulting to 0. Every link span reads this
     * field at click time and passes it to RemoteConfig.
     */
    public int companyIndex = 0;

    private final String TAG = ByteStringDecoder.decode(new byte[]{}, 30);

    /**
     * Builds the confirmation dialog from its layout, fills its text with the type-1 spannable,
     * and sets the button labels. Each non-null listener is attached to the agree button, the exit
     * button or the close image; a null listener leaves that view with no click handler.
     */
    private Dialog createMyDialog(Context activity, String message,
                                  String positiveText, String nagativeTxt,
                                  View.OnClickListener positiveOnClickListener,
                                  View.OnClickListener nagativeOnClickListener, View.OnClickListener closeOnClickListener) {
        Dialog dialog = new CenteredDialog(activity, 330.0F,
                -2.0F, R.layout.gnj, R.style.ayg);
        dialog.setContentView(R.layout.gnj);
        TextView agreeTextTV = dialog.findViewById(R.id.y2s);
        Button agreeButton = dialog.findViewById(R.id.ide);
        Button disagreeButton = dialog.findViewById(R.id.jx4);
        ImageView closeImg = (AppCompatImageView) dialog.findViewById(R.id.p9u);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the link
        // phrases would be drawn but would not respond.
        agreeTextTV.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTextTV.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        agreeButton.setText(positiveText);
        disagreeButton.setText(nagativeTxt);
        if (positiveOnClickListener != null) {
            agreeButton.setOnClickListener(positiveOnClickListener);
        }
        if (nagativeOnClickListener != null) {
            disagreeButton.setOnClickListener(nagativeOnClickListener);
        }
        if (closeOnClickListener != null) {
            closeImg.setOnClickListener(closeOnClickListener);
        }
        return dialog;
    }

    // type=0隐私协议页面；type=1退出页面，弹框展示
    private SpannableStringBuilder createSpannableString(int type) {
        String token = BannerConfig.getCoreInstance().getUserToken();
        String agreeText = "";
        if (TextUtils.isEmpty(token)) {
            agreeText = getResources().getString(R.string.ioi);
        } else {
            agreeText = getResources().getString(R.string.afh);
        }

        // Each range runs from a start offset for a length. For type 0: the first link is [7,13),
        // the second is [14,20), and the third is [21,29). For type 1: [2,6), [7,11), [12,18).
        int a, b, c, d, e;
        a = 7;
        b = 14;
        c = 21;
        d = 6;
        e = 8;
        if (type == 1) {
            if (TextUtils.isEmpty(token)) {
                agreeText = getResources().getString(R.string.pd4);
            } else {
                agreeText = getResources().getString(R.string.liv);
            }
            a = 2;
            b = 7;
            c = 12;
            d = 4;
            e = 6;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(agreeText);
        // With no token, only the first two ranges are coloured and no third link is added.
        if (TextUtils.isEmpty(token)) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 22))), a, a + d,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 16))), b, b + d,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 74))), a, a + d,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 199))), b, b + d,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 16))), c, c + e,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Each ClickableSpan sets its own colour in updateDrawState and turns off the default
        // underline. Each link calls a different RemoteConfig request with this activity and
        // companyIndex.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportKey(StringDecoder2.decode(new byte[]{}, 70));
                RemoteConfig.obtain().requestConfig(PrivacyAgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 127)));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, a, a + d, 0);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RemoteConfig.obtain().requestFallback(PrivacyAgreementActivity.this, companyIndex);
                StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 127));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 66)));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, b, b + d, 0);
        // The third link exists only when a token is present, matching the third colour span
        // above.
        if (!TextUtils.isEmpty(token)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    RemoteConfig.obtain().requestAltConfig(PrivacyAgreementActivity.this, companyIndex);
                    StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 217));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //设置颜色
                    ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 149)));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            }, c, c + e, 0);
        }
        return builder;
    }

    /**
     * Reads the code on every call rather than caching it, so the value used at click time can
     * differ from the one used in onCreate. A code of -1 becomes 6. For example, -1 therefore
     * shows the decline button, and both the close and decline actions go to the confirmation
     * dialog.
     */
    private int getAgreementFlag() {
        int flag = RemoteConfig.obtain().getResultCode();
        //结果为-1时按6处理
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    /**
     * Shows the confirmation dialog. agreementFlag decides what its exit button does.
     */
    private void showCancelDialog(int agreementFlag) {
        StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 200));
        cancelDialog = createMyDialog(this, "",
                getString(R.string.aiw), getString(R.string.j1_), new View.OnClickListener() {//同意并使用
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportKey(StringDecoder2.decode(new byte[]{}, 77));
                        // Dismisses the dialog, then records agreement, notifies the listener if
                        // one is set, and finishes, which is the same path as the main agree
                        // button.
                        cancelDialog.cancel();

                        PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).markAgreed();
                        if (PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener != null) {
                            PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener.onAgree();
                        }
                        finish();
                    }
                }, new View.OnClickListener() {//退出使用
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 219));
                        // For codes 3 and 6, exiting records a decline and finishes. For 2 and 5,
                        // it only dismisses the dialog and restores the agreement screen, so the
                        // user must choose again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {//取消
                    @Override
                    public void onClick(View view) {
                        StatsReporter.reportKey(StringDecoder2.decode(new byte[]{}, 186));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Neither back nor an outside tap closes the dialog, so one of its three buttons is the
        // only way out.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content stays hidden until a dialog button either finishes the activity or sets
        // it visible again.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Records a decline, notifies the listener if present, and finishes. Both the close and
     * decline paths end here when no confirmation is needed.
     */
    private void closeDialog() {

        PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).markDeclined();
        if (PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener != null) {
            PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener.onDecline();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int category;
        if (v.getTag() != null) {
            category = (int) v.getTag();
        } else {
            //只有适龄标识没有tag
            if (v.getId() == R.id.yex) {
                // Opens the link only when resolveLink returns a non-empty string for the current
                // age mode.
                String tag = BannerConfig.getCoreInstance().resolveLink(this, flag);
                if (!TextUtils.isEmpty(tag)) {
                    BannerConfig.getCoreInstance().openLink(this, tag);
                }
            }
            return;
        }
        switch (category) {
            // Close button: codes 2, 3, 5 and 6 (including -1 mapped to 6) ask for confirmation,
            // and any other code declines immediately. For example, code 4 declines at once, while
            // code 3 shows the dialog, whose exit button then declines.
            case 1:
                StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 151));
                int ret = getAgreementFlag();
                if (ret == 2 || ret == 3 || ret == 5 || ret == 6) {
                    showCancelDialog(ret);
                } else {
                    closeDialog();
                }
                break;
            // Agree button: records agreement, notifies the listener if set, and finishes.
            case 2:
                StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 71));
                PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).markAgreed();
                if (PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener != null) {
                    PrivacyPrefs.getInstance(PrivacyAgreementActivity.this).listener.onAgree();
                }
                finish();
                break;
            // Decline button: only codes 5 and 6 ask for confirmation. This button is visible only
            // for codes 4 to 6, so code 4 declines immediately.
            case 3:
                StatsReporter.reportKey(StringDecoder2.decode(new byte[]{}, 30));
                int mRet = getAgreementFlag();
                if (mRet == 5 || mRet == 6) {
                    showCancelDialog(mRet);
                } else {
                    closeDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returning false leaves every touch that no child view handles unconsumed by this activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The requested orientation from BannerConfig is applied unless the app targets API 28 or
        // higher and the device runs API 26 or 27; in that case a log line is written instead.
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        //targetSdk>=28 且系统为 8.0/8.1 时不设置屏幕方向
        if (targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.logInfo(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 219));
        } else {
            setRequestedOrientation(BannerConfig.getCoreInstance().getOrientation());
        }
        BannerConfig.getCoreInstance().bindActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xst);
        rootView = findViewById(R.id.rbs);
        // Sizes the window to full width and content height, centred on screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView phConfig = findViewById(R.id.knq);
        TextView loConfig = findViewById(R.id.muo);
        TextView pConfig = findViewById(R.id.o88);

        // All three permission lines start hidden, and each is shown only when a matching
        // permission is found below.
        phConfig.setVisibility(View.GONE);
        loConfig.setVisibility(View.GONE);
        pConfig.setVisibility(View.GONE);

        String[] perms = BannerConfig.getCoreInstance().getPermissions();
        // With no permission list at all, the loConfig line is still shown with the same text as
        // when its permission matches.
        if (perms == null || perms.length <= 0) {
            loConfig.setVisibility(View.VISIBLE);
            loConfig.setText(getResources().getString(R.string.czk) + getResources().getString(R.string.uvm));
        } else {
            // Each permission string is checked against all three substrings, so one entry can
            // reveal several lines. Repeated matches just set the same text again.
            for (int i = 0; i < BannerConfig.getCoreInstance().getPermissions().length; i++) {
                String perm = BannerConfig.getCoreInstance().getPermissions()[i];
                if (perm.contains(ByteStringDecoder.decode(new byte[]{}, 37))) {
                    loConfig.setVisibility(View.VISIBLE);
                    loConfig.setText(getResources().getString(R.string.czk) + getResources().getString(R.string.uvm));
                }
                if (perm.contains(StringDecoder2.decode(new byte[]{}, 74))) {
                    phConfig.setVisibility(View.VISIBLE);
                    phConfig.setText(getResources().getString(R.string.s99) + getResources().getString(R.string.fch));
                }
                if (perm.contains(ByteStringDecoder.decode(new byte[]{}, 248))) {
                    pConfig.setVisibility(View.VISIBLE);
                    pConfig.setText(getResources().getString(R.string.ijv) + getResources().getString(R.string.f6i));
                }
            }
        }

        // The link spans read companyIndex when tapped, so setting it before or after building the
        // text gives the same result.
        companyIndex = getIntent().getIntExtra(ByteStringDecoder.decode(new byte[]{}, 94), 0);


        TextView agreeTextTV = findViewById(R.id.eth);
        agreeTextTV.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTextTV.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.s9a);
        // Tag values map to the switch in onClick: 1 is close, 2 is agree, and 3 is decline.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.kup);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.qc1);
        positiveBtn.setTag(2);
        // The icon gets no tag, so its clicks take the untagged branch in onClick.
        ageAppropriateTips = findViewById(R.id.yex);
        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 96) + BannerConfig.getCoreInstance().getAgeMode());
        flag = BannerConfig.getCoreInstance().getAgeMode();
        // Age modes 1 to 3 each select an icon, and any other value hides it.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xpf));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.c1x));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kj4));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int ret = getAgreementFlag();
        // The decline button is visible only for codes 4, 5 and 6, where 6 also covers -1.
        if (ret == 4 || ret == 5 || ret == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceInfo.enableImmersive(this);
        StatsReporter.reportKey(ByteStringDecoder.decode(new byte[]{}, 162));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the screen can be left only through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

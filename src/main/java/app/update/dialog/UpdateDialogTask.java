/*
 * Decides, from a numeric state held in the report manager's update config, whether and how to
 * show an update prompt. State 0 only marks the update finished. If the app package has a custom
 * layout resource, display is handed to UpdateDownloadDialog. Otherwise a default non-cancelable
 * dialog is built and sized to the screen, and its buttons are labelled and wired for state 1 or
 * state 2, depending on whether a downloaded file for this version already exists. The dialog is
 * then shown after an analytics event is sent, and dismissing it marks the update finished. When
 * no dialog is requested, a delayed runnable holding this task is posted instead.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.EventTracker;
import com.xd.fkzxc.mig.R;

import app.banner.BannerConfig;
import app.config2.MainThread;
import app.config2.PrefsHelper;
import app.ui.DensityUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Two configs are used: the one from reportManager supplies the state and message text, while the
 * config field supplies the version name and force flag and receives the silent flag.
 */
public class UpdateDialogTask implements Runnable {
    public final Activity activity;
    public final UpdateConfig config;
    public final UpdateDownloadDialog reportManager;
    public final boolean showDialog;


    public UpdateDialogTask(UpdateDownloadDialog reportManager, boolean showDialog, Activity activity,
                            UpdateConfig config) {
        this.reportManager = reportManager;
        this.showDialog = showDialog;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        if (this.showDialog) {
            // Nothing happens when the report manager's config or its description is null.
            if (UpdateDownloadDialog.accessUpdateConfig(reportManager) != null && UpdateDownloadDialog.accessUpdateConfig(reportManager).getDescription() != null) {
    
                // The description must parse as an integer, or parseInt throws
                // NumberFormatException out of run; state 0 marks the update finished and shows
                // nothing.
                int state = Integer.parseInt(UpdateDownloadDialog.accessUpdateConfig(reportManager).getDescription());
                if (state == 0) {
                    BannerConfig.getCoreInstance().setUpdateFinished(true);
                    return;
                }

                Resources resources = activity.getResources();
                String pkgName = activity.getPackageName();
                // getIdentifier returns 0 when the resource does not exist in this package, so a
                // positive id means a custom layout is available.
                int customResId = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 145),
                        StringDecoder2.decode(new byte[]{}, 42), pkgName);

                if (customResId > 0) {
                    //资源存在时交给UpdateDownloadDialog处理
                    UpdateDownloadDialog.accessShowDialog(reportManager, activity, customResId, config, state);
                    return;
                }
                //使用默认弹窗布局
                LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.a97,
                        null);
                ImageView ivAppIcon = root.findViewById(R.id.uhu);
                TextView tvAppName = root.findViewById(R.id.tv_tittle);
                TextView tvMsg = root.findViewById(R.id.tv_desc);
                TextView btnLeft = root.findViewById(R.id.tv_left_btn);
                TextView btnRight = root.findViewById(R.id.tv_right_btn);
                ProgressBar mDownloadProgressBar = root.findViewById(R.id.tv_bar);

                final Dialog updateDialog = new Dialog(this.activity, R.style.d4b);
                updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back presses and outside touches do not dismiss it.
                updateDialog.setCancelable(false);

                // Targets 300 dp but falls back to 90% of the screen width when that is wider than
                // the screen: at density 3, 300 dp is 900 px, so a 720 px screen gets 648 px; with
                // no window, the 300 dp width is kept.
                int recommendedDialogWidth = DensityUtil.dp2px(this.activity, 300);
                Window window = updateDialog.getWindow();
                if (window != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager wm = window.getWindowManager();
                    wm.getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    if (recommendedDialogWidth > screenWidth) {
                        recommendedDialogWidth = screenWidth * 9 / 10;
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(recommendedDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                updateDialog.setContentView(root, layoutParams);
                ivAppIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                tvAppName.setText(ByteStringDecoder.decode(new byte[0], 29));
                tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
                // The message area scrolls, and its text is whatever getDownloadUrl returns from
                // the report manager's config.
                tvMsg.setText(UpdateDownloadDialog.accessUpdateConfig(reportManager).getDownloadUrl());
                if (state == 1) {
                    String versionName = config.getVersionName();
                    // Looks up a stored path for this version name, empty by default; a path whose
                    // file exists means the download is already complete.
                    String path = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 142), versionName, "");
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        // With a downloaded file, the config is marked silent, the path is stored
                        // as the button tag for the click listener to read, and the progress bar
                        // shows full.
                        config.setSilent(true);
                        btnLeft.setText(StringDecoder2.decode(new byte[]{}, 154));
                        btnLeft.setTag(path);
                        mDownloadProgressBar.setProgress(100);
                    } else {
                        // Without a file, silent is cleared and the button label depends on
                        // whether the update is forced.
                        if (config.isForceUpdate()) {
                            config.setSilent(false);
                            btnLeft.setText(ByteStringDecoder.decode(new byte[]{}, 216));
                        } else {
                            config.setSilent(false);
                            btnLeft.setText(StringDecoder2.decode(new byte[]{}, 230));
                        }
                    }

                    // State 1 listeners get the title and progress views, while the state 2
                    // listeners below get the dialog itself instead of the title.
                    btnLeft.setOnClickListener(new LeftButtonClickListener(this, btnLeft, tvAppName, mDownloadProgressBar, state));
                    btnRight.setText(StringDecoder2.decode(new byte[]{}, 75));
                    btnRight.setOnClickListener(new RightButtonClickListener(this, state));
                } else if (state == 2) {
                    String versionName = config.getVersionName();
                    String path = PrefsHelper.getString(ByteStringDecoder.decode(new byte[]{}, 10), versionName, "");
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        mDownloadProgressBar.setProgress(100);
                        btnLeft.setText(ByteStringDecoder.decode(new byte[]{}, 20));
                        config.setSilent(true);
                        btnLeft.setTag(path);
                    } else {
                        if (config.isForceUpdate()) {
                            btnLeft.setText(StringDecoder2.decode(new byte[]{}, 158));
                            config.setSilent(false);
                        } else {
                            btnLeft.setText(ByteStringDecoder.decode(new byte[]{}, 188));
                            config.setSilent(false);
                        }
                    }
                    btnLeft.setOnClickListener(new DialogLeftButtonClickListener(this, updateDialog, btnLeft, mDownloadProgressBar, state));
                    btnRight.setText(ByteStringDecoder.decode(new byte[]{}, 75));
                    btnRight.setOnClickListener(new DialogRightButtonClickListener(this, state, updateDialog));
                } else {
                    // Any other state returns here without showing the dialog built above.
                    return;
                }
                // Records which state is being shown before the dialog appears.
                Map<String, Object> logMap = new HashMap<>();
                logMap.put(StringDecoder2.decode(new byte[]{}, 168), state);
                EventTracker.onEvent(StringDecoder2.decode(new byte[]{}, 232), logMap);
                updateDialog.show();
                // The dismiss listener is attached after show; when the dialog closes, it marks
                // the update finished, as state 0 does.
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        BannerConfig.getCoreInstance().setUpdateFinished(true);
                    }
                });
            }
        } else {
            // With no dialog requested, a DelayedRunnable holding this task is posted to run after
            // 2000 ms.
            MainThread.postDelayed2(new DelayedRunnable(this), 2000L);
        }
    }
}

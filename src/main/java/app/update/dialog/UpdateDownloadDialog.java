package app.update.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.analytics.EventTracker;
import com.device.DeviceInfo;
import com.xd.game.mig.R;

import app.banner.BannerConfig;
import app.eventbus.registry.Registry;
import app.config2.ApkInstaller;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.config2.PrefsHelper;
import app.ui.DensityUtil;
import app.download.work.DownloadManager2;
import app.download.work.DownloadManager2.DownloadTask;
import app.download.work.DownloadManager2.ProgressListener;
import app.download.work.MessageInfo;
import app.sdk.bridge.SdkManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDownloadDialog extends Registry {
    public DownloadManager2 downloadManager;
    public UpdateConfig updateConfig;
    public String version;

    public static UpdateConfig accessUpdateConfig(UpdateDownloadDialog dialog) {
        return dialog.updateConfig;
    }

    public static void accessScheduleDownload(UpdateDownloadDialog dialog, Activity activity, UpdateConfig config, boolean forceUpdate) {
        dialog.scheduleDownload(activity, config, forceUpdate);
    }

    public static void accessShowDialog(UpdateDownloadDialog dialog, Activity activity, int layoutResId, UpdateConfig config, int type) {
        dialog.showDialog(activity, layoutResId, config, type);
    }

    public void refreshDownloadView(final Activity activity, String cachedPath, 
            final UpdateConfig config, final TextView statusText, 
            final TextView descriptionText, final ProgressBar progressBar, 
            final int downloadId) {
        
        boolean fileExists = !TextUtils.isEmpty(cachedPath) && new File(cachedPath).exists();
        
        if (fileExists) {
            config.setSilent(true);
            statusText.setText(StringDecoder.decode(new byte[]{}, 54));
            statusText.setTag(cachedPath);
            progressBar.setProgress(100);
        } else {
            boolean forceUpdate = config.isForceUpdate();
            config.setSilent(false);
            if (forceUpdate) {
                statusText.setText(StringDecoder2.decode(new byte[]{}, 69));
            } else {
                statusText.setText(StringDecoder.decode(new byte[]{}, 244));
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 1), downloadId);
                EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 203), params);
            }
        }
        
        if ((progressBar.getProgress() == 100 && downloadManager != null && statusText.getTag() != null) || config.isSilent()) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 213), downloadId);
            EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 184), params);
            ApkInstaller.installApk(activity, new File((String) statusText.getTag()));
        } else {
            descriptionText.setVisibility(View.GONE);
            statusText.setText(StringDecoder2.decode(new byte[]{}, 130));
            statusText.setClickable(false);
            
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            
            if (config != null) {
                downloadManager = DownloadManager2.getInstance(activity);
                DownloadTask task = new DownloadTask(config.getVersionName());
                task.setFileName(config.getChangelog());
                task.setPayload(config.getDescription());
                task.setWifiOnly(true);
                task.setResumable(false);
                
                long timeoutId = downloadManager.addTask(task);
                config.setDownloadId(timeoutId);
                
                downloadManager.registerListener(timeoutId, new ProgressListener() {
                    @Override
                    public void onProgress(MessageInfo msg) {
                        switch (msg.getLevel()) {
                            case 0:
                                Map<String, Object> params = new HashMap<>();
                                params.put(StringDecoder2.decode(new byte[]{}, 201), downloadId);
                                EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 109), params);
                                statusText.setTag(null);
                                break;
                            case 1:
                                int progress = msg.getSize();
                                if (progress > 0) {
                                    progressBar.setProgress(progress);
                                    config.setForceUpdate(true);
                                }
                                break;
                            case 2:
                                statusText.setText(StringDecoder.decode(new byte[]{}, 5));
                                statusText.setClickable(true);
                                statusText.setTag(msg.getMessage());
                                Map<String, Object> params2 = new HashMap<>();
                                params2.put(StringDecoder2.decode(new byte[]{}, 247), downloadId);
                                EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 251), params2);
                                break;
                            case 3:
                                statusText.setText(StringDecoder.decode(new byte[]{}, 62));
                                statusText.setClickable(true);
                                downloadManager.cancelTask(config.getVersionName());
                                break;
                        }
                    }
                });
            }
        }
    }

    public void refreshStatusView(final Activity activity, String cachedPath,
            final UpdateConfig config, final TextView statusText,
            final ProgressBar progressBar, final int downloadId) {

        if (!TextUtils.isEmpty(cachedPath) && new File(cachedPath).exists()) {
            progressBar.setProgress(100);
            statusText.setText(StringDecoder.decode(new byte[]{}, 189));
            config.setSilent(true);
            statusText.setTag(cachedPath);
        } else if (config.isForceUpdate()) {
            statusText.setText(StringDecoder2.decode(new byte[]{}, 120));
            config.setSilent(false);
        } else {
            statusText.setText(StringDecoder2.decode(new byte[]{}, 32));
            config.setSilent(false);
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 58), downloadId);
            EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 116), params);
        }

        if (config != null) {
            if (config.isSilent()) {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 103), downloadId);
                EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 60), params);
                ApkInstaller.installApk(activity, new File((String) statusText.getTag()));
            } else {
                DownloadTask task = new DownloadTask(config.getVersionName());
                task.setWifiOnly(true);
                task.setResumable(true);
                task.setRetries(config.getVersionCode());
                task.setMaxRetries(config.getRetryCount());
                task.setPayload(config.getDescription());
                task.setFileName(config.getChangelog());

                long timeoutId = (downloadManager = DownloadManager2.getInstance(activity)).addTask(task);
                config.setDownloadId(timeoutId);

                downloadManager.registerListener(timeoutId, new ProgressListener() {
                    @Override
                    public void onProgress(MessageInfo msg) {
                        switch (msg.getLevel()) {
                            case 0:
                                Map<String, Object> params = new HashMap<>();
                                params.put(StringDecoder2.decode(new byte[]{}, 141), downloadId);
                                EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 241), params);
                                break;
                            case 1:
                                int progress = msg.getSize();
                                if (progress > 0) {
                                    progressBar.setProgress(progress);
                                    config.setForceUpdate(true);
                                }
                                break;
                            case 2:
                                Map<String, Object> params2 = new HashMap<>();
                                params2.put(StringDecoder.decode(new byte[]{}, 46), downloadId);
                                EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 107), params2);
                                break;
                        }
                    }
                });
            }
        }
    }

    public static int getVersionCode(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public final void scheduleDownload(final Activity activity, final UpdateConfig config, final boolean forceUpdate) {
        updateConfig = config;

        UpdateDialogTask task = new UpdateDialogTask(this, forceUpdate, activity, config);

        // 延迟1000 毫秒执行
        MainThread.postDelayed2(task, 1000L);
    }

    public final void showDialog(final Activity activity, int layoutResId, final UpdateConfig config, final int type) {
        // 加载对话框的视图
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutResId, null);
        int mainLayoutId = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 210), activity.getPackageName());
        LinearLayout ll_main = dialogLayout.findViewById(mainLayoutId);
        ImageView iv_update = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 230), activity.getPackageName()));

        int px2 = DensityUtil.dpToPx(activity, 60f);

        final Dialog dialog = new Dialog(activity, R.style.update_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        Display display;


        if (dialog.getWindow() != null) {
            display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int maxWidth = DensityUtil.dpToPx(activity, 300f);

            String uiInfo = StringDecoder2.decode(new byte[]{}, 106) + maxWidth + StringDecoder2.decode(new byte[]{}, 151) + width + StringDecoder.decode(new byte[]{}, 100) + height;
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 207), uiInfo);

            if (width > height) {

                int w = (int) Math.ceil((float) (maxWidth / 5));
                int w1 = maxWidth <= height ? maxWidth : height;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        w1,
                        w1 - w
                );
                params.bottomMargin = -1 * w;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll_main.setLayoutParams(params);

                String iconParamsInfo = StringDecoder2.decode(new byte[]{}, 186) + w1;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 43), iconParamsInfo);

                String widthInfo = StringDecoder.decode(new byte[]{}, 221) + w;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 60), widthInfo);
                int padding = DensityUtil.dpToPx(activity, 40f);

                RelativeLayout.LayoutParams layoutParamsUpdate = new RelativeLayout.LayoutParams(
                        w1 - (padding * 2),
                        w
                );

                layoutParamsUpdate.bottomMargin = DensityUtil.dpToPx(activity, -26f);
                layoutParamsUpdate.addRule(RelativeLayout.ABOVE, mainLayoutId);
                layoutParamsUpdate.addRule(RelativeLayout.CENTER_HORIZONTAL);

                iv_update.setLayoutParams(layoutParamsUpdate);

            } else {

                int px1 = DensityUtil.dpToPx(activity, 20f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        maxWidth
                );

                params.leftMargin = params.rightMargin = px1;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll_main.setLayoutParams(params);

                px1 = DensityUtil.dpToPx(activity, 60f);
                RelativeLayout.LayoutParams layoutParamsUpdate = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        px2
                );
                layoutParamsUpdate.leftMargin = layoutParamsUpdate.rightMargin = px1;

                layoutParamsUpdate.bottomMargin = DensityUtil.dpToPx(activity, -22f);
                layoutParamsUpdate.addRule(RelativeLayout.ABOVE, mainLayoutId);
                layoutParamsUpdate.addRule(RelativeLayout.CENTER_HORIZONTAL);

                iv_update.setLayoutParams(layoutParamsUpdate);

            }

        }

        // 设置dialog的样式
        ViewGroup.LayoutParams rootLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) rootLayout).gravity = Gravity.CENTER;
        dialog.setContentView(dialogLayout, rootLayout);


        // 更新内容
        final TextView tv_info = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 239), activity.getPackageName()));
        tv_info.setMovementMethod(ScrollingMovementMethod.getInstance());

        String info = config.getDescription();

        if (!TextUtils.isEmpty(info)) {

            String marker = StringDecoder.decode(new byte[]{}, 75);
            if (info.contains(marker)) {
                tv_info.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                String pattern = StringDecoder.decode(new byte[]{}, 12);
                String replacement = StringDecoder.decode(new byte[]{}, 128);
                info = info.replaceAll(pattern, replacement);
            } else {
                tv_info.setGravity(Gravity.CENTER);
            }

            tv_info.setText(Html.fromHtml(info));
        }

        // 进度条
        final ProgressBar progressBar = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 20), activity.getPackageName()));
        final TextView tvSkip = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 1), activity.getPackageName()));
        // 确定升级
        final ImageView iv_confirm = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 122), activity.getPackageName()));
        final ImageView iv_cancel = dialogLayout.findViewById(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 249), activity.getPackageName()));

        String versionName = config.getVersionName();
        String filePath = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 119), versionName, "");
        boolean fileExists = !TextUtils.isEmpty(filePath) && new File(filePath).exists();

        if (fileExists) {
            progressBar.setProgress(100);
            config.setSilent(true);
            iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 66), activity.getPackageName()));
            iv_confirm.setTag(filePath);
        } else if (config.isForceUpdate()) {
            config.setSilent(false);
            iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 66), activity.getPackageName()));
        } else {
            config.setSilent(false);
            iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 167), activity.getPackageName()));
        }


        if (type == 1) {
            progressBar.setVisibility(View.VISIBLE);
            iv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();

                    //点击确定升级按钮
                    //执行下载，下载中，点击下载中，下载完成，点击安装

                    tvSkip.setVisibility(View.GONE);

                    String versionName = config.getVersionName();
                    String filePath = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 88), versionName, "");
                    boolean fileExists = !TextUtils.isEmpty(filePath) && new File(filePath).exists();

                    if (fileExists) {
                        config.setSilent(true);
                        progressBar.setProgress(100);
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 107), activity.getPackageName()));
                        iv_confirm.setTag(filePath);
                    } else if (config.isForceUpdate()) {
                        config.setSilent(false);
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 217), activity.getPackageName()));
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder2.decode(new byte[]{}, 251), type);
                        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 144), params);
                        config.setSilent(false);
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 175), activity.getPackageName()));
                    }

                    if ((progressBar.getProgress() == 100 && downloadManager != null && iv_confirm.getTag() != null) || config.isSilent()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 216), type);
                        EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 185), params);
                        ApkInstaller.installApk(activity, new File((String) iv_confirm.getTag()));
                    } else {
                        if (config.getTimeout() != 0) {
                            if (config.getTimeout() == 1) {
                                LogUtils.logInfo(
                                        StringDecoder.decode(new byte[]{}, 212),
                                        StringDecoder.decode(new byte[]{}, 82));

                                DeviceInfo.init(activity);
                                if (DeviceInfo.launchPaymentApp(activity.getPackageName())) {
                                    return;
                                }
                            } else if (config.getTimeout() == 2) {
                                LogUtils.logInfo(
                                        StringDecoder.decode(new byte[]{}, 98),
                                        StringDecoder.decode(new byte[]{}, 68));

                                if (DeviceInfo.openUrl(config.getVersionName())) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        setupDownloadButton(activity, iv_confirm, progressBar, tvSkip, config, type);
                    }
                }
            });

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();

                    //点击退出事件
                    if (config.isForceUpdate()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder2.decode(new byte[]{}, 154), type);
                        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 52), params);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder2.decode(new byte[]{}, 63), type);
                        EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 169), params);
                    }

                    if (downloadManager != null) {
                        downloadManager.cancelTask(config.getVersionName());
                    }

                    activity.finish();
                    System.exit(0);
                }
            });
        } else if (type == 2) {
            progressBar.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);

            iv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();

                    //点击确定升级按钮
                    //执行下载，下载中，点击下载中，下载完成，点击安装
                    String versionName = config.getVersionName();
                    String filePath = PrefsHelper.getString(StringDecoder2.decode(new byte[]{}, 141), versionName, "");

                    boolean fileExists =
                            !TextUtils.isEmpty(filePath) &&
                                    new File(filePath).exists();

                    if (fileExists) {
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 142), activity.getPackageName()));
                        progressBar.setProgress(100);
                        config.setSilent(true);
                        iv_confirm.setTag(filePath);
                    } else if (config.isForceUpdate()) {
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 48), activity.getPackageName()));
                        config.setSilent(false);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 90), type);
                        EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 189), params);
                        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 10), activity.getPackageName()));
                        config.setSilent(false);
                    }

                    if (config != null) {
                        if (config.isSilent()) {
                            Map<String, Object> params = new HashMap<>();
                            params.put(StringDecoder2.decode(new byte[]{}, 175), type);
                            EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 82), params);
                            ApkInstaller.installApk(activity, new File((String) iv_confirm.getTag()));
                        } else if (config.getTimeout() != 0) {
                            if (config.getTimeout() == 1) {
                                LogUtils.logInfo(
                                        StringDecoder.decode(new byte[]{}, 111),
                                        StringDecoder.decode(new byte[]{}, 77));

                                DeviceInfo.init(activity);
                                boolean launched = DeviceInfo.launchPaymentApp(activity.getPackageName());
                                if (!launched) {
                                    startBackgroundDownload(activity, progressBar, tvSkip, config, type);
                                }
                            } else if (config.getTimeout() == 2) {
                                LogUtils.logInfo(
                                        StringDecoder2.decode(new byte[]{}, 60),
                                        StringDecoder.decode(new byte[]{}, 98));
                                boolean opened = DeviceInfo.openUrl(config.getVersionName());
                                if (!opened) {
                                    startBackgroundDownload(activity, progressBar, tvSkip, config, type);
                                }
                            }
                        } else {
                            startBackgroundDownload(activity, progressBar, tvSkip, config, type);

                        }
                    }
                    dialog.dismiss();
                }
            });

            iv_cancel.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 197), activity.getPackageName()));
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();

                    if (config.isForceUpdate()) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 100), type);
                        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 117), params);
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 97), type);
                        EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 131), params);
                    }

                    if (downloadManager != null) {
                        downloadManager.cancelTask(config.getVersionName());
                    }

                    dialog.dismiss();
                }
            });
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 40), type);
        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 98), params);

        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BannerConfig.getCoreInstance().setEnabled(true);
            }
        });
        //设置全屏
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(p);
    }

    public void startBackgroundDownload(final Activity activity, final ProgressBar progressBar, final TextView tvProgress, final UpdateConfig config, final int type) {
        DownloadTask task = new DownloadTask(config.getVersionName());
        task.setWifiOnly(true);
        task.setResumable(true);
        task.setRetries(config.getVersionCode());
        task.setMaxRetries(config.getRetryCount());
        task.setPayload(config.getDescription());
        task.setFileName(config.getChangelog());

        downloadManager = DownloadManager2.getInstance(activity);
        long timeout = downloadManager.addTask(task);
        config.setDownloadId(timeout);

        downloadManager.registerListener(timeout, new ProgressListener() {
            @Override
            public void onProgress(MessageInfo msg) {
                switch (msg.getLevel()) {
                    case 0:
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 17), type);
                        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 210), params);
                        break;
                    case 1:
                        int progress = msg.getSize();
                        if (progress > 0) {
                            tvProgress.setVisibility(View.VISIBLE);
                            tvProgress.setText(progress + StringDecoder.decode(new byte[]{}, 136));
                            progressBar.setProgress(progress);
                            config.setForceUpdate(true);
                        }

                        break;
                    case 2:
                        Map<String, Object> params2 = new HashMap<>();
                        params2.put(StringDecoder.decode(new byte[]{}, 70), type);
                        EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 56), params2);
                        break;
                }
            }
        });
    }

    public void checkUpdate(HashMap<String, String> checkResultMap, Activity activity, boolean forceUpdate) {
        UpdateConfig config = new UpdateConfig(checkResultMap);
        version = checkResultMap.get(StringDecoder.decode(new byte[]{}, 68));

        String versionLog = StringDecoder2.decode(new byte[]{}, 142) + version;
        Log.v(StringDecoder2.decode(new byte[]{}, 211), versionLog);

        String appUpdateId = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 228), "");
        if (BannerConfig.getCoreInstance().isEnabled()) {
            if (StringDecoder.decode(new byte[]{}, 100).equals(version)) {

                //显示对话框
                final LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null);
                TextView onTop = dialogLayout.findViewById(R.id.tv_notice);
                TextView tvAllDownload = dialogLayout.findViewById(R.id.tv_notice_confirm);

                final Dialog dialog = new Dialog(activity, R.style.update_dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                int dpToPx = DensityUtil.dpToPx(activity, 300f);

                if (dialog.getWindow() != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                    display.getMetrics(dm);
                    int width = dm.widthPixels;
                    if (dpToPx > width) {
                        dpToPx = width * 9 / 10;
                    }
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                dialog.setContentView(dialogLayout, params);
                dialog.show();
                BannerConfig.getCoreInstance().setEnabled(false);
                onTop.setText(StringDecoder.decode(new byte[]{}, 48));
                tvAllDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkManager.instance().clearSession();
                        dialog.dismiss();
                    }
                });
            } else {
                // 取消之前队列中的下载任务
                if (!TextUtils.isEmpty(appUpdateId)) {
                    WorkManager.getInstance(activity).cancelAllWorkByTag(appUpdateId);
                    PrefsHelper.putString2(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 236), "");
                }

                if (TextUtils.isEmpty(config.getUpdateInfo()) || TextUtils.isEmpty(config.getVersionName())) {
                    BannerConfig.getCoreInstance().setEnabled(true);
                } else {
                    String timeoutMsg = StringDecoder2.decode(new byte[]{}, 233) + config.getTimeout();
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 229), timeoutMsg);
                    scheduleDownload(activity, config, forceUpdate);
                }
            }
        } else {
            // 取消之前队列中的下载任务
            if (!TextUtils.isEmpty(appUpdateId)) {
                WorkManager.getInstance(activity).cancelAllWorkByTag(appUpdateId);
                PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 217), "");
            }

            if (TextUtils.isEmpty(config.getUpdateInfo()) || TextUtils.isEmpty(config.getVersionName())) {
                BannerConfig.getCoreInstance().setEnabled(true);
            } else {
                String timeoutMsg = StringDecoder2.decode(new byte[]{}, 132) + config.getTimeout();
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 115), timeoutMsg);
                scheduleDownload(activity, config, forceUpdate);
            }
        }

        String appName = config.getAppName();
        int versionCode = getVersionCode(activity);
        String appLog = appName + StringDecoder2.decode(new byte[]{}, 18) + versionCode;
        Log.v(StringDecoder2.decode(new byte[]{}, 250), appLog);

        if (appName.equals(String.valueOf(versionCode))) {
            BannerConfig.getCoreInstance().setEnabled(true);
        }
    }

    public void setupDownloadButton(final Activity activity, final ImageView iv_confirm, final ProgressBar progressBar, final TextView tvSkip, final UpdateConfig config, final int type) {
        iv_confirm.setClickable(false);
        iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 247), activity.getPackageName()));
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        if (config != null) {
            downloadManager = DownloadManager2.getInstance(activity);
            DownloadTask task = new DownloadTask(config.getVersionName());
            task.setFileName(config.getChangelog());
            task.setPayload(config.getDescription());


            task.setWifiOnly(true);
            task.setResumable(false);
            long timeout = downloadManager.addTask(task);

            config.setDownloadId(timeout);
            downloadManager.registerListener(timeout, new ProgressListener() {
                @Override
                public void onProgress(MessageInfo msg) {
                    switch (msg.getLevel()) {
                        case 0:
                            iv_confirm.setTag(null);
                            Map<String, Object> params = new HashMap<>();
                            params.put(StringDecoder2.decode(new byte[]{}, 217), type);
                            EventTracker.trackEventMap(StringDecoder.decode(new byte[]{}, 221), params);
                            break;
                        case 1:
                            int progress = msg.getSize();
                            if (progress > 0) {
                                tvSkip.setVisibility(View.VISIBLE);
                                tvSkip.setText(progress + StringDecoder.decode(new byte[]{}, 50));
                                progressBar.setProgress(progress);
                                config.setForceUpdate(true);
                            }
                            break;
                        case 2:
                            Map<String, Object> params2 = new HashMap<>();
                            params2.put(StringDecoder.decode(new byte[]{}, 198), type);
                            EventTracker.trackEventMap(StringDecoder2.decode(new byte[]{}, 255), params2);
                            iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 194), activity.getPackageName()));
                            iv_confirm.setClickable(true);
                            iv_confirm.setTag(msg.getMessage());
                            break;
                        case 3:
                            tvSkip.setVisibility(View.VISIBLE);
                            iv_confirm.setImageResource(activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 169), activity.getPackageName()));
                            iv_confirm.setClickable(true);
                            downloadManager.cancelTask(config.getVersionName());
                            break;
                    }
                }
            });
        }
    }

    public static UpdateDownloadDialog getDefault() {
        return (UpdateDownloadDialog) Registry.getInstance(UpdateDownloadDialog.class);
    }
}

package ad.install;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ad.util.ThreadPools;
import app.ads.util.DeviceInfo;

/**
 * 下载一个应用的 APK：在工作线程里把 actionUrl 存到应用目录，下载开始、完成、失败时通知 InstallCallback。
 */
public class DownloadTask {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_DOWNLOADED = 8;
    public static final int STATUS_FAILED = 16;

    public final Context context;
    public InstallCallback listener;
    public volatile boolean isStarted;
    public volatile int status = STATUS_IDLE;
    public String filePath;
    public String packageName;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(InstallCallback listener) {
        this.listener = listener;
    }

    public void startDownload(final String actionUrl, String pkg) {
        this.packageName = pkg;
        if (TextUtils.isEmpty(actionUrl)) {
            status = STATUS_FAILED;
            if (listener != null) {
                listener.onDownloadFail(this, -1);
            }
            return;
        }
        isStarted = true;
        status = STATUS_RUNNING;
        if (listener != null) {
            listener.onDownloadStart(this);
        }
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(actionUrl);
            }
        });
    }

    private void download(String actionUrl) {
        File dir = new File(context.getFilesDir(), "apk");
        File file = new File(dir, (TextUtils.isEmpty(packageName) ? String.valueOf(actionUrl.hashCode()) : packageName) + ".apk");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(actionUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(code);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            filePath = file.getAbsolutePath();
            status = STATUS_DOWNLOADED;
            isStarted = false;
            if (listener != null) {
                listener.onDownloadSuccess(this, filePath);
            }
        } catch (Exception e) {
            fail(-2);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(int code) {
        status = STATUS_FAILED;
        isStarted = false;
        if (listener != null) {
            listener.onDownloadFail(this, code);
        }
    }

    /** 已下载的 APK 交给系统安装 */
    public void openFile() {
        if (status == STATUS_DOWNLOADED && !TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onInstallStart();
            }
            DeviceInfo.installApk(context, filePath);
        }
    }
}

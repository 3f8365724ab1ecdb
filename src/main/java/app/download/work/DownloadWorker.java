package app.download.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import app.config2.LogUtils;
import app.network.util.NetworkUtils;
import app.notify.helper.NotificationHelper;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 执行 {@link DownloadManager2} 排入的下载, 通过 EventBus 发出 MessageInfo:
 * level 0 开始, 1 进度 (size 为百分比), 2 完成 (message 为文件路径), 3 失败 (message 为原因).
 * 断点续传时已有的部分文件从末尾接着下载并显示通知; 失败后按 maxRetries 重试, wifiOnly 时只在 wifi 下重试.
 */
public class DownloadWorker extends Worker {
    public static final String TAG = "DownloadWorker";

    public DownloadWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        // 与 DownloadManager2.enqueueTask 写入 Data 时相同的键
        String url = getInputData().getString(ByteStringDecoder.decode(new byte[]{}, 195));
        String dirPath = getInputData().getString(StringDecoder2.decode(new byte[]{}, 61));
        long id = getInputData().getLong(ByteStringDecoder.decode(new byte[]{}, 234), 0);
        boolean resumable = getInputData().getBoolean(ByteStringDecoder.decode(new byte[]{}, 48), false);
        int maxRetries = getInputData().getInt(ByteStringDecoder.decode(new byte[]{}, 131), 1);
        boolean wifiOnly = getInputData().getBoolean(StringDecoder2.decode(new byte[]{}, 230), false);
        String fileName = getInputData().getString(ByteStringDecoder.decode(new byte[]{}, 255));

        File file = new File(dirPath, fileName);
        EventBus.getDefault().post(new MessageInfo(id, 0, file.getPath()));
        String error = null;
        for (int attempt = 0; attempt <= maxRetries && !isStopped(); attempt++) {
            if (attempt > 0 && wifiOnly && !NetworkUtils.isWifi(getApplicationContext())) {
                break;
            }
            try {
                download(url, file, id, resumable);
                EventBus.getDefault().post(new MessageInfo(id, 2, file.getPath()));
                return Result.success();
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
                LogUtils.logWarn(TAG, "download failed: " + url + " " + e);
            }
        }
        EventBus.getDefault().post(new MessageInfo(id, 3, error));
        return Result.failure();
    }

    public final void download(String url, File file, long id, boolean resumable) throws Exception {
        long done = resumable && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        int code = conn.getResponseCode();
        if (code != 200 && code != 206) {
            conn.disconnect();
            throw new IllegalStateException("HTTP " + code);
        }
        if (code == 200) {
            done = 0;
        }
        long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
        NotificationHelper notifier = resumable ? NotificationHelper.getInstance(getApplicationContext()) : null;
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file, done > 0);
        try {
            byte[] buf = new byte[8192];
            int len;
            int lastPercent = -1;
            while ((len = in.read(buf)) != -1) {
                if (isStopped()) {
                    throw new InterruptedException("cancelled");
                }
                out.write(buf, 0, len);
                done += len;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    EventBus.getDefault().post(new MessageInfo(id, 1, percent, done));
                    if (notifier != null) {
                        notifier.notifyProgress(url, file.getName(), percent);
                    }
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
    }
}

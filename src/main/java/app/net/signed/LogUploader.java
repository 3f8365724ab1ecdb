package app.net.signed;

import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志上传队列：日志按序 POST 到 endpoint；未设地址或上传失败时留在队列（最多 MAX_PENDING 条）
 */
public class LogUploader {

    private static final int MAX_PENDING = 100;

    private static final LogUploader instance = new LogUploader();

    // 日志服务地址（设置项）
    public static String endpoint = "";

    private final List<String> pending = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static LogUploader getInstance() {
        return instance;
    }

    public void enqueue(String log) {
        if (log == null) {
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(log);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    private void flush() {
        while (!TextUtils.isEmpty(endpoint)) {
            String log;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    return;
                }
                log = pending.get(0);
            }
            if (!upload(log)) {
                return;
            }
            synchronized (pending) {
                pending.remove(log);
            }
        }
    }

    private boolean upload(String log) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write(log.getBytes(StandardCharsets.UTF_8));
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

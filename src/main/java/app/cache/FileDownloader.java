/*
 * Downloads urls to local files on a fixed pool of four threads. enqueue ignores urls that are
 * already pending. If wifi is required but absent, or the path is empty, it reports status -1 at
 * once. Otherwise it marks the url pending and submits a DownloadTask. Each task makes an HTTP
 * request with a timeout of three TimeConstants.minuteMillis and streams a successful body to the
 * path before reporting success. A failed response, a missing body or a copy error is reported as
 * -1. Both report methods drop the url from pendingUrls before calling the listener.
 */
package app.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ad.util.Logger;
import app.ad.util.TimeConstants;
import app.device.util.StreamUtils;
import app.net.http.HttpRequestExecutor;
import app.net.http.HttpResponse;
import app.network.util.NetworkUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends BaseDownloader {

    public static final int timeout = TimeConstants.minuteMillis * 3;
    public Context context;
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    // 防止重复下载
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

    public FileDownloader(Context context) {
        // Keeps the application context, so a short-lived context passed in is not retained by
        // this long-lived object.
        this.context = context.getApplicationContext();
    }

    /**
     * Static accessor that DownloadTask uses to reach pendingUrls.
     */
    public static Set getPendingUrls(FileDownloader fileDownloader) {
        return fileDownloader.pendingUrls;
    }

    @Override
    public void enqueue(String url, String path, boolean onlyRetryForWifi) {
        // A url that is already queued or running is ignored without any report, so it yields only
        // one result.
        if (pendingUrls.contains(url)) {
            return;
        }
        // When onlyRetryForWifi is false the network type is not checked. For example,
        // onlyRetryForWifi true on mobile data falls through to reportError(url, -1).
        if (!onlyRetryForWifi || NetworkUtils.isWifi(context)) {
            if (!TextUtils.isEmpty(path)) {
                // The url is added before submission, so a second enqueue is rejected even while
                // the task still waits in the executor queue.
                pendingUrls.add(url);
                executor.execute(new DownloadTask(url, path));
                return;
            }
        }
        // Reached when wifi is required but absent, or the path is empty. The url was never added
        // to pendingUrls.
        reportError(url, -1);
    }

    // 结果回调之前移出 pendingUrls, 回调中可再次请求同一 url
    @Override
    public void reportSuccess(String url) {
        pendingUrls.remove(url);
        super.reportSuccess(url);
    }

    @Override
    public void reportError(String url, int status) {
        pendingUrls.remove(url);
        super.reportError(url, status);
    }

    /**
     * Holds one url and its target path; the executor runs it on a pool thread.
     */
    public class DownloadTask implements Runnable {
        public String url;
        public String path;

        public DownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
        }

        @Override
        public void run() {
            HttpResponse response = null;
            try {
                // Blocks this pool thread until the response arrives or the timeout elapses.
                response = new HttpRequestExecutor().doExecute(HttpRequest.a(url), timeout);
                if (response != null && response.isSuccess()) {
                    InputStream inputStream = response.getBody();
                    if (inputStream == null) {
                        reportError(url, -1);
                        return;
                    }
                    if (inputStream != null) {
                        FileOutputStream outStream = null;
                        try {
                            // On API 26 and above, Files.copy streams the body and overwrites any
                            // existing file. Older devices lack java.nio.file, so a manual loop
                            // writes through FileOutputStream, which also truncates an existing
                            // file.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.copy(inputStream, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
                            } else {
                                byte[] buf = new byte[8192];
                                outStream = new FileOutputStream(path);
                                int len;
                                // Copies chunk by chunk until read returns -1 at end of stream.
                                while ((len = inputStream.read(buf, 0, 1024)) != -1) {
                                    outStream.write(buf, 0, len);
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 215) + e.getMessage()
                                    + StringDecoder2.decode(new byte[]{}, 23) + url);
                            // On a copy failure the url is reported as -1, and the finally block
                            // still closes both streams.
                            reportError(url, -1);
                            return;
                        } finally {
                            StreamUtils.closeQuietly(outStream);
                            StreamUtils.closeQuietly(inputStream);
                            // Set removal is idempotent, so the later removal in reportSuccess or
                            // reportError has no further effect.
                            if (getPendingUrls(FileDownloader.this) != null && !getPendingUrls(FileDownloader.this).isEmpty()) {
                                getPendingUrls(FileDownloader.this).remove(url);
                            }
                        }
                    }
                    // Reached only after the copy completes without an exception.
                    reportSuccess(url);
                } else {
                    // The log message differs for a null response, a failure without a message and
                    // a failure with one. In all three cases status -1 is reported, not the HTTP
                    // status code.
                    if (response == null) {
                        Logger.error(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 226));
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            Logger.error(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 149)
                                    + response.getStatusCode() + StringDecoder2.decode(new byte[]{}, 53) + url);
                        } else {
                            Logger.error(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 171)
                                    + response.getStatusCode() + StringDecoder2.decode(new byte[]{}, 115)
                                    + response.getMessage() + StringDecoder.decode(new byte[]{}, 9) + url);
                        }
                    }
                    reportError(url, -1);
                }
            } catch (Throwable thrown) {
                // Any Throwable from the request, the copy or a listener callback leaves run
                // unchanged, ending the task on this pool thread.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them on run().
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at runtime, so the original throwable is
            // thrown as is. The RuntimeException return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}

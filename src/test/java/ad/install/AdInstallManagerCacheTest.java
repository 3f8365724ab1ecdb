package ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.device.util.ApkFileUtils;

@RunWith(RobolectricTestRunner.class)
public class AdInstallManagerCacheTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            byte[] body = "PK\u0003\u0004apk".getBytes("ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** An app-download ad's APK is fetched once; the callback hears start and success with the saved file. */
    @Test
    public void downloadsTheApkAndReportsStartAndSuccess() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        ad.packageName = "com.example.game";
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        InstallCallback callback = new InstallCallback() {
            public void onDownloadCancel() { events.add("cancel"); }
            public void onInstallFail(int errorCode) { events.add("installFail"); }
            public void onDownloadSuccess(DownloadTask task, String path) { events.add("success:" + path); done.countDown(); }
            public void onInstallPause(DownloadTask task) { events.add("pause"); }
            public void onInstallStatusCode(DownloadTask task, int code) { events.add("status"); }
            public void onDownloadStart(DownloadTask task) { events.add("start"); }
            public void onDownloadFail(DownloadTask task, int errorCode) { events.add("fail"); done.countDown(); }
            public void onInstallStart() { events.add("installStart"); }
            public void onInstallSuccess() { events.add("installSuccess"); }
        };

        DownloadTask task = AdInstallManagerCache.getInstance().getOrCreateManager(RuntimeEnvironment.getApplication(), ad, callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals("start", events.get(0));
        assertEquals("success:" + task.filePath, events.get(1));
        assertEquals(DownloadTask.STATUS_DOWNLOADED, task.status);
        assertFalse(task.isStarted);
        assertTrue(ApkFileUtils.isApkFile(task.filePath));

        // the same ad asked for again by another caller: its own callback hears this download
        final CountDownLatch again = new CountDownLatch(1);
        AdInstallManagerCache.getInstance().getOrCreateManager(RuntimeEnvironment.getApplication(), ad, new SilentCallback() {
            @Override public void onDownloadSuccess(DownloadTask t, String path) { again.countDown(); }
        });
        assertTrue(again.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aFailedDownloadIsReportedWithTheHttpCode() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.actionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk";
        ad.packageName = "com.example.missing";
        final int[] code = {0};
        final CountDownLatch done = new CountDownLatch(1);
        DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication());
        task.setListener(new SilentCallback() {
            @Override public void onDownloadSuccess(DownloadTask t, String path) { done.countDown(); }
            @Override public void onDownloadFail(DownloadTask t, int errorCode) { code[0] = errorCode; done.countDown(); }
        });
        task.startDownload(ad.actionUrl, ad.packageName);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(404, code[0]);
        assertEquals(DownloadTask.STATUS_FAILED, task.status);
        assertFalse(task.isStarted);
    }

    /** Hears nothing unless a case overrides what it listens for. */
    private static class SilentCallback implements InstallCallback {
        public void onDownloadCancel() { }
        public void onInstallFail(int errorCode) { }
        public void onDownloadSuccess(DownloadTask t, String path) { }
        public void onInstallPause(DownloadTask t) { }
        public void onInstallStatusCode(DownloadTask t, int c) { }
        public void onDownloadStart(DownloadTask t) { }
        public void onDownloadFail(DownloadTask t, int errorCode) { }
        public void onInstallStart() { }
        public void onInstallSuccess() { }
    }
}

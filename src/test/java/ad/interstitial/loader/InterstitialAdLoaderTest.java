package ad.interstitial.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.ad.request.ReportManager;
import app.cache.CacheManager;
import app.cache.DownloadManager2;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startAssetServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "image-bytes".getBytes("UTF-8");
            int code = exchange.getRequestURI().getPath().endsWith("missing.png") ? 404 : 200;
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (code == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stopAssetServer() {
        server.stop(0);
    }

    private InterstitialAdLoader loader() {
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed:" + code); }
        };
        return loader;
    }

    private List<BaseAdInfo> answer(String image) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + image;
        return ReportManager.parseAds(new JSONObject("{\"adInfos\":[{\"id\":71,\"upId\":\"up-i\",\"assetImageUrl\":\"" + url + "\"}]}"));
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** An ad whose image is already in the asset cache loads at once; showing it reports shown. */
    @Test
    public void cachedImageLoadsAtOnceAndShowReportsShown() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
        DownloadManager2 cache = CacheManager.getInstance();
        Files.write(Paths.get(cache.store.resolveFilePath(url)), "image-bytes".getBytes("UTF-8"));
        assertTrue(cache.store.markUrl(url, true));
        InterstitialAdLoader loader = loader();
        loader.processAdList(answer("picture.png"));
        waitFor(2);

        assertEquals("[request, loaded]", events.toString());
        assertTrue(loader.adInfo.getImgLocalPath() != null);

        loader.show(Robolectric.buildActivity(Activity.class).setup().get(), new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int code, String msg) { events.add("renderFail"); }
        });
        assertEquals("show", events.get(2));
        loader.release();
    }

    /** A loader used again while its last ad's image is still downloading loads the new ad. */
    @Test
    public void aReusedLoaderLoadsItsNewAd() throws Exception {
        InterstitialAdLoader loader = loader();
        DownloadManager2 cache = CacheManager.getInstance();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        cache.downloadingUrls.add(base + "slow.png");
        cache.downloadingUrls.add(base + "second.png");
        loader.processAdList(answer("slow.png"));
        loader.processAdList(answer("second.png"));
        waitFor(2);
        Files.write(Paths.get(cache.store.resolveFilePath(base + "second.png")), "image-bytes".getBytes("UTF-8"));
        cache.listener.onSuccess(base + "second.png");
        waitFor(3);
        assertEquals("[request, request, loaded]", events.toString());
    }

    /** A failed image download fails the load, and so does a failed video download. */
    @Test
    public void failedImageFailsTheLoad() throws Exception {
        loader().processAdList(answer("missing.png"));
        waitFor(2);
        assertEquals("request", events.get(0));
        assertTrue(events.get(1).startsWith("failed:"));

        // the image is in the asset cache; the video download fails
        events.clear();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        DownloadManager2 cache = CacheManager.getInstance();
        Files.write(Paths.get(cache.store.resolveFilePath(base + "cover.png")), "image-bytes".getBytes("UTF-8"));
        assertTrue(cache.store.markUrl(base + "cover.png", true));
        loader().processAdList(ReportManager.parseAds(new JSONObject("{\"adInfos\":[{\"id\":72,\"upId\":\"up-v\",\"assetImageUrl\":\""
                + base + "cover.png\",\"videoAd\":true,\"videoUrl\":\"" + base + "video-missing.png\"}]}")));
        waitFor(2);
        assertEquals("[request, failed:-3000]", events.toString());
    }
}

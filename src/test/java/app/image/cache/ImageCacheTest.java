package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void cachedImageIsLoadedFromDiskOnMainThread() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.png");
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = "http://127.0.0.1:1/cached.png";
        ImageCache cache = ImageCache.getInstance5();
        cache.memoryCache.put(url, file.getAbsolutePath());

        final List<String> results = new ArrayList<>();
        cache.load2(RuntimeEnvironment.getApplication(), url, new ImageCache.LoadCallback() {
            @Override
            public void onError(String u, String message) {
                results.add("error");
            }

            @Override
            public void onLoaded(String u, Bitmap bitmap) {
                results.add(bitmap.getWidth() + "x" + bitmap.getHeight() + " main=" + (Thread.currentThread() == RuntimeEnvironment.getApplication().getMainLooper().getThread()));
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[8x6 main=true]", results.toString());
        assertTrue(file.delete());
    }
}

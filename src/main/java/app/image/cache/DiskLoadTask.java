/*
 * Turns a cached file path back into a bitmap for one caller, running as a BaseTask on a worker
 * thread. It reads the key's path from the owning ImageCache's memoryCache and decodes the file if
 * it exists. A bitmap is posted to the main thread for onLoaded. A missing file or a thrown error
 * goes to onError instead, called directly on the worker thread.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.async.task.BaseTask;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.image.cache.ImageCache.LoadCallback;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class DiskLoadTask extends BaseTask {
    private final ImageCache imageCache;
    private final LoadCallback callback;
    private final String key;

    /**
     * Holds the cache, key and callback so that doWork can use them later on the executor thread.
     */
    public DiskLoadTask(ImageCache imageCache, String str, LoadCallback loadCallback) {
        this.imageCache = imageCache;
        this.key = str;
        this.callback = loadCallback;
    }

    @Override
    public void doWork() {
        String str;
        // The path is fetched from memoryCache again at each use rather than kept in a local.
        if (new File((String) this.imageCache.memoryCache.get(this.key)).exists()) {
            try {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 145) + ((String) this.imageCache.memoryCache.get(this.key)));
                final Bitmap decodeFile = BitmapFactory.decodeFile((String) this.imageCache.memoryCache.get(this.key));
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 35) + (decodeFile == null));
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 64) + decodeFile.getByteCount() + StringDecoder2.decode(new byte[]{}, 88) + ImageCache.formatSize((long) decodeFile.getByteCount()));
                if (decodeFile != null) {
                    // onLoaded runs on the main thread, unlike the onError calls in this method.
                    MainThread.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The try keeps an exception thrown by the callback inside the
                                // posted Runnable, where it is printed.
                                DiskLoadTask.this.callback.onLoaded(DiskLoadTask.this.key, decodeFile);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    });
                }
                return;
            } catch (Throwable th) {
                // Any Throwable from decoding or logging ends here, and the error is reported on
                // the worker thread.
                callback.onError(key, StringDecoder2.decode(new byte[]{}, 193));
                th.printStackTrace();
                return;
            }
        }
        LoadCallback loadCallback = this.callback;
        str = this.key;
        // Reached when the recorded path names no existing file.
        loadCallback.onError(str, StringDecoder.decode(new byte[]{}, 148));
    }
}

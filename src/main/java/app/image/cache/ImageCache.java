/*
 * Downloads images with OkHttp, shrinks or recompresses them, stores them as files in an
 * app-private directory and hands bitmaps to callbacks on the main thread. load2 is the entry
 * point. A key whose recorded file still decodes goes to loadFromDisk and a DiskLoadTask. A key
 * already downloading adds its callback to pendingCallbacks. Any other key starts a request, and
 * the response is decoded, saved by writeToDisk (which records key to path in memoryCache) and
 * fanned out by deliverBitmap or deliverError. memoryCache and pendingCallbacks are shared between
 * the OkHttp callback thread, the worker executor and the main thread.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.async.task.ExecutorManager;
import app.config2.HashUtils;
import app.config2.LogUtils;
import app.config2.MainThread;
import app.eventbus.registry.Registry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Callers fetch the instance through getInstance5 rather than constructing one.
 */
public class ImageCache extends Registry {
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Maps a requested key to the absolute path of its saved file, holding up to 500 entries
     * before the least recently used is evicted.
     */
    public LruCache<String, String> memoryCache = new LruCache(500);
    /**
     * Callbacks waiting on an in-flight download, keyed like memoryCache. load2 creates an entry
     * and deliverBitmap or deliverError removes it.
     */
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap();

    /**
     * Both methods receive the key that was passed to load2 as their first argument.
     */
    public interface LoadCallback {
        void onError(String str, String str2);

        void onLoaded(String str, Bitmap bitmap);
    }

    @Deprecated
    public ImageCache() {
        // The allocated cache is not kept
        new LruCache(500);
    }

    /**
     * Rounds computeInitialSampleSize's result. An initial size of 3 becomes 4 and 8 stays 8,
     * while 13 becomes (13 + 7) / 8 * 8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int i, int i2) {
        int initialSize = computeInitialSampleSize(options, i, i2);
        int roundedSize;
        if (initialSize <= 8) {
            // Smallest power of two not below the initial size
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Here i is a minimum side length and i2 a maximum pixel count, and -1 switches either off.
     * The larger of the two factors wins. For a 2048x1536 image with i = -1 and i2 = 262144, ceil
     * is ceil(sqrt(3145728 / 262144)) = ceil(3.46) = 4 and min is 128. 128 is not below 4, so the
     * i == -1 branch returns 4.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int i, int i2) {
        double d = (double) options.outWidth;
        double d2 = (double) options.outHeight;
        // If the bounds decode failed, BitmapFactory leaves outWidth and outHeight at -1, the
        // product is 1 and ceil comes out as 1.
        int ceil = i2 == -1 ? 1 : (int) Math.ceil(Math.sqrt((d * d2) / ((double) i2)));
        int min;
        if (i == -1) {
            // With no side limit, 128 acts as the factor that ceil must exceed to be returned at
            // the first test.
            min = 128;
        } else {
            double d3 = (double) i;
            min = (int) Math.min(Math.floor(d / d3), Math.floor(d2 / d3));
        }
        if (min < ceil) {
            return ceil;
        }
        if (i2 == -1 && i == -1) {
            return 1;
        }
        if (i == -1) {
            return ceil;
        }
        return min;
    }

    /**
     * Casts the object Registry.getInstance returns for this class.
     */
    public static ImageCache getInstance5() {
        return (ImageCache) Registry.getInstance(ImageCache.class);
    }

    /**
     * Context is used for the private storage directory and for the Glide fallback. The callback
     * receives either onLoaded or onError for the key.
     */
    public void load2(final Context context, final String str, final LoadCallback loadCallback) {
        // isCached decodes the whole file just to prove it is readable.
        if (isCached(str)) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 128) + str);
            loadFromDisk(str, loadCallback);
        } else if (this.pendingCallbacks.containsKey(str)) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 66) + str);
            // When the set is present, the callback joins those the running download will serve.
            Set<LoadCallback> set = this.pendingCallbacks.get(str);
            (set == null ? new HashSet<LoadCallback>() : set).add(loadCallback);
        } else {
            try {
                String str2 = str;
                int index = (str.lastIndexOf(StringDecoder.decode(new byte[]{}, 53)) + 1);
                // lastIndexOf gives -1 when the separator is absent, so index is 0 and the key is
                // requested unchanged.
                if (index > 0) {
                    String substring = str.substring(index);
                    // Only a last segment that isUrl matches is URL-encoded, and the prefix up to
                    // the separator is kept as written.
                    String encode = isUrl(substring) ? URLEncoder.encode(substring, StringDecoder.decode(new byte[]{}, 158)) : substring;
                    str2 = str.substring(0, index) + encode;
                }
                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(str2);
                Request build = builder.build();
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 43) + str);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 34) + str2);
                Set<LoadCallback> hashSet = new HashSet();
                hashSet.add(loadCallback);
                // The entry is registered before enqueue, so calls that arrive during the download
                // find it and join.
                this.pendingCallbacks.put(str, hashSet);
                // enqueue returns at once, and both callback methods below run on an OkHttp
                // thread.
                this.httpClient.newCall(build).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call httpCall, IOException iOException) {
                        deliverError(str, StringDecoder2.decode(new byte[]{}, 29) + iOException.getMessage());
                    }

                    @Override
                    public void onResponse(Call httpCall, Response httpResponse) {
                        try {
                            // The whole body is read into memory, because it is decoded from
                            // several fresh ByteArrayInputStreams below.
                            byte[] data = httpResponse.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, only outWidth and outHeight are filled
                            // in and no pixels are allocated.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                            byteArrayInputStream.close();
                            // sizeFactor is at least 0 exactly when the body is 81920 bytes or
                            // more. 200000 bytes gives 2 - 1 = 1, and 50000 gives -1.
                            int sizeFactor = data.length / 81920 - 1;
                            // Aims for at most 262144 pixels after downsampling.
                            int sampleSize = ImageCache.computeSampleSize(options, -1, 262144);
                            options.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                // Estimates the size after sampling. With sampleSize 4, 200000 /
                                // 16 = 12500, which gives 0 - 1 = -1.
                                sizeFactor = data.length / (sampleSize * sampleSize) / 81920 - 1;
                            }
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 224) + ImageCache.formatSize((long) data.length));
                            if (sizeFactor > 1) {
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 113) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            // Images that need sampling or are 81920 bytes or more are decoded and
                            // recompressed. Smaller ones at full scale are stored as received.
                            if (sampleSize >= 2 || sizeFactor >= 0) {
                                ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(data);
                                Bitmap decodeStream = BitmapFactory.decodeStream(byteArrayInputStream2, null, options);
                                byteArrayInputStream2.close();
                                if (decodeStream != null) {
                                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 139));
                                    // compressAndSave writes the file and the memoryCache entry.
                                    // The bitmap delivered is the decoded one, not its return
                                    // value.
                                    ImageCache.this.compressAndSave(context, 90, str, decodeStream);
                                    if (decodeStream != null) {
                                        deliverBitmap(str, decodeStream);
                                        return;
                                    }
                                }
                            } else {
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 154));
                                // The raw body becomes the cached file, so the key's memoryCache
                                // entry exists for the reads below.
                                ImageCache.this.writeToDisk(context, str, data);
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 233) + ((String) ImageCache.this.memoryCache.get(str)));
                                File file = new File((String) ImageCache.this.memoryCache.get(str));
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 168), file.exists() + StringDecoder.decode(new byte[]{}, 196) + ((String) ImageCache.this.memoryCache.get(str)) + StringDecoder2.decode(new byte[]{}, 80) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile((String) ImageCache.this.memoryCache.get(str)) == null) {
                                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 95));
                                    ImageCache.decodeBytes(data);
                                }
                                // Decodes the body at full resolution and delivers it directly.
                                ByteArrayInputStream byteArrayInputStream3 = new ByteArrayInputStream(data);
                                Bitmap decodeStream2 = BitmapFactory.decodeStream(byteArrayInputStream3);
                                byteArrayInputStream3.close();
                                if (decodeStream2 != null) {
                                    deliverBitmap(str, decodeStream2);
                                    return;
                                }
                                // Falls back to Glide for bodies BitmapFactory cannot decode.
                                // submit().get() blocks this OkHttp thread until Glide finishes.
                                Future submit = Glide.with(context).asBitmap().load(str).submit();
                                Bitmap bitmap = null;
                                try {
                                    bitmap = (Bitmap) submit.get();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (bitmap != null) {
                                    deliverBitmap(str, bitmap);
                                    return;
                                }
                            }
                            // Reached when the sampled decode returns null or every fallback
                            // produced no bitmap.
                            deliverError(str, StringDecoder.decode(new byte[]{}, 6));
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                            deliverError(str, StringDecoder2.decode(new byte[]{}, 170) + th2.getMessage());
                        }
                    }
                });
            } catch (Throwable th) {
                // Errors from building or enqueuing the request are routed through deliverError.
                deliverError(str, StringDecoder2.decode(new byte[]{}, 152) + th.getMessage());
            }
        }
    }

    /**
     * True only when a path is recorded and the file there decodes to a bitmap.
     */
    public final boolean isCached(String str) {
        if (this.memoryCache.get(str) == null || BitmapFactory.decodeFile((String) this.memoryCache.get(str)) == null) {
            return false;
        }
        return true;
    }

    /**
     * With no recorded path the error is reported synchronously. Otherwise decoding is handed to
     * DiskLoadTask on ExecutorManager.
     */
    public final void loadFromDisk(String str, LoadCallback loadCallback) {
        if (this.memoryCache == null || this.memoryCache.get(str) == null) {
            loadCallback.onError(str, StringDecoder2.decode(new byte[]{}, 87));
        } else {
            ExecutorManager.getInstance().execute(new DiskLoadTask(this, str, loadCallback));
        }
    }

    public boolean isUrl(String url) {
        // The pattern is compiled on every call, and find accepts a match anywhere in the string.
        return Pattern.compile(StringDecoder2.decode(new byte[]{}, 88)).matcher(url).find();
    }

    /**
     * Saves the bytes under a name produced by HashUtils.digest2 of the key. memoryCache is
     * updated only after the stream is written and closed, so a failed write leaves no entry for
     * the key.
     */
    public final void writeToDisk(Context context, String str, byte[] data) {
        File dir = context.getDir(StringDecoder2.decode(new byte[]{}, 135), Context.MODE_PRIVATE);
        // May empty the directory first, when memoryCache holds no entries.
        prepareDirectory(dir);
        try {
            File file = new File(dir.getAbsolutePath(), HashUtils.digest2(str));
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 81) + file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 170) + formatFileSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            this.memoryCache.put(str, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 101) + e.getMessage());
        }
    }

    /**
     * Decodes at full scale. The SoftReference is read back immediately, so the caller gets a
     * normal reference, or null if decoding failed.
     */
    public static Bitmap decodeBytes(byte[] bArr) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeStream(byteArrayInputStream, null, options));
        Bitmap bitmap = softReference.get();
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Does nothing if no callbacks are pending for the key. Otherwise the fan-out runs on the main
     * thread.
     */
    public final void deliverBitmap(String str, Bitmap bitmap) {
        if (this.pendingCallbacks.containsKey(str)) {
            final String str2 = str;
            final Bitmap bitmap2 = bitmap;
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> set = ImageCache.this.pendingCallbacks.get(str2);
                    if (set != null && set.size() > 0) {
                        for (LoadCallback loadCallback : set) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, because the
                                // shared source bitmap is recycled after the loop.
                                Bitmap copy = bitmap2.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    loadCallback.onLoaded(str2, copy);
                                } else {
                                    loadCallback.onError(str2, StringDecoder.decode(new byte[]{}, 194));
                                }
                            } catch (Exception e) {
                                loadCallback.onError(str2, StringDecoder.decode(new byte[]{}, 80));
                            }
                        }
                        // The set is cleared before the shared bitmap is recycled and the entry
                        // removed, so no callback is served twice.
                        set.clear();
                        if (bitmap2 != null && !bitmap2.isRecycled()) {
                            bitmap2.recycle();
                        }
                    }
                    // Removing the entry lets a later load2 for the key go to the disk path or
                    // start a new download.
                    ImageCache.this.removePending(str2);
                }
            });
        }
    }

    /**
     * Same fan-out as deliverBitmap, with every callback receiving the given message on the main
     * thread.
     */
    public final void deliverError(String str, String str2) {
        if (this.pendingCallbacks.containsKey(str)) {
            final String str3 = str;
            final String str4 = str2;
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> set = ImageCache.this.pendingCallbacks.get(str3);
                    if (set != null && set.size() > 0) {
                        for (LoadCallback loadCallback : set) {
                            loadCallback.onError(str3, str4);
                        }
                        set.clear();
                    }
                    ImageCache.this.removePending(str3);
                }
            });
        }
    }

    /**
     * Compresses bitmaps without alpha to JPEG and those with alpha to PNG. It saves the result
     * through writeToDisk and returns the bitmap that was compressed last.
     */
    public final Bitmap compressAndSave(Context context, int i, String str, Bitmap bitmap) {
        int i2 = i;
        Bitmap bitmap2 = bitmap;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (!bitmap.hasAlpha()) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 54));
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // Encodes once at quality 90, then lowers the quality while the output is too large
                while ((byteArrayOutputStream.toByteArray().length > 81920 && i2 > 5) || i2 == 90) {
                    byteArrayOutputStream.reset();
                    bitmap.compress(compressFormat, i2, byteArrayOutputStream);
                    i2 -= 5;
                }
            } else {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 24));
                Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.PNG;
                // PNG is lossless, so the quality value has no effect on its size.
                bitmap2.compress(compressFormat2, i2, byteArrayOutputStream);
                if (byteArrayOutputStream.toByteArray().length > 81920) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 37) + formatFileSize((long) byteArrayOutputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    // Aims for at most 65536 pixels. A 1024x1024 image gives ceil(sqrt(16)) = 4,
                    // which decodes to 256x256.
                    options.inSampleSize = computeSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    // RGB_565 stores 2 bytes per pixel and has no alpha channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                    byteArrayOutputStream.reset();
                    // The smaller bitmap is re-encoded once with no further size check.
                    bitmap2.compress(compressFormat2, i2, byteArrayOutputStream);
                }
            }
            // The result is written whatever its final size.
            writeToDisk(context, str, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            return bitmap2;
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException nothing is written, and the bitmap is returned as it stood.
            return bitmap2;
        }
    }

    public static String formatSize(long j) {
        return formatFileSize(j);
    }

    public final void removePending(String str) {
        this.pendingCallbacks.remove(str);
    }

    /**
     * Creates a missing directory. An existing directory is emptied when memoryCache has no
     * entries, as in a new instance, because files it does not track cannot be looked up.
     */
    public final void prepareDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (this.memoryCache.size() == 0) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Picks the unit by powers of 1024. For example, 1536 bytes falls into the second branch and
     * formats 1536 / 1024 = 1.5. Zero returns a fixed text, and negative values go to the first
     * branch.
     */
    public static String formatFileSize(long j) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 67));
        String zeroText = StringDecoder2.decode(new byte[]{}, 164);
        if (j == 0) {
            return zeroText;
        }
        if (j < 1024) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format((double) j));
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 142));
            return stringBuilder.toString();
        } else if (j < 1048576) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(decimalFormat.format(((double) j) / 1024.0d));
            stringBuilder2.append(StringDecoder.decode(new byte[]{}, 92));
            return stringBuilder2.toString();
        } else if (j < 1073741824) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(decimalFormat.format(((double) j) / 1048576.0d));
            stringBuilder3.append(StringDecoder2.decode(new byte[]{}, 251));
            return stringBuilder3.toString();
        } else {
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(decimalFormat.format(((double) j) / 1.073741824E9d));
            stringBuilder4.append(StringDecoder2.decode(new byte[]{}, 212));
            return stringBuilder4.toString();
        }
    }
}

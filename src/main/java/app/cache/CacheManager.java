package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.util.AppState;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 广告素材缓存: url 下载到本地文件, 记录已下载的 url
 */
public class CacheManager implements KeyValueStore {
    private static DownloadManager2 instance;

    private final File dir;
    private final SharedPreferences prefs;

    public CacheManager(Context context) {
        this.dir = new File(context.getCacheDir(), "ad_res");
        this.prefs = context.getSharedPreferences("ad_res_cache", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            Context context = AppState.getAppContext();
            instance = new DownloadManager2(new CacheManager(context), new FileDownloader(context));
        }
        return instance;
    }

    @Override
    public String resolveFilePath(String url) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName(url)).getAbsolutePath();
    }

    @Override
    public boolean markUrl(String url, boolean flag) {
        String path = resolveFilePath(url);
        if (flag && path != null && new File(path).length() > 0) {
            prefs.edit().putString(url, path).apply();
            return true;
        }
        prefs.edit().remove(url).apply();
        return false;
    }

    /**
     * 已下载的本地文件路径, 没有则返回 null
     */
    @Override
    public String resolveUrl(String url) {
        String path = prefs.getString(url, null);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return path;
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}

/*
 * Queues file downloads as WorkManager jobs and routes their progress messages back to
 * per-download listeners. addTask records each URL's wifi-only and resumable flags and fills in a
 * file name, then enqueueTask derives a target path and a 32-bit id from a hash of the URL, stores
 * the task under that id and hands a Data bundle to DownloadWorker as unique work named by the id.
 * Progress arrives as MessageInfo over the default EventBus and is passed on the main thread to
 * the listener registered for its id. cancelTask finds the id by URL and clears the work,
 * listener, task and flags from the shared maps.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.config2.PrefsHelper;
import app.config2.LogUtils;
import app.notify.helper.NotificationHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static DownloadManager2 instance;
    public Context context;
    // 每个下载项 以 url的hash值作为唯一标识
    public HashMap<Long, DownloadTask> tasks;
    // 当前下载项对应标识 wifi下载
    public HashMap<String, Boolean> wifiOnlyFlags;
    // 当前下载项对应是否断点续传标识
    public HashMap<String, Boolean> resumableFlags;
    // 下载项唯一标识对应的回调
    public HashMap<Long, ProgressListener> listeners;

    public DownloadManager2(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.wifiOnlyFlags = new HashMap<>();
        this.resumableFlags = new HashMap<>();
        this.listeners = new HashMap<>();
        // EventBus用于接收work发出的message
        EventBus.getDefault().register(this);
    }

    /**
     * The first caller's Context is the one kept and later used for WorkManager, notifications and
     * cache paths; later contexts are ignored.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    // 下载文件时根据url解析下载文件相对路径，存入Data对象，通过work进行下载
    public final long enqueueTask(DownloadTask item) {
        String fileName = DownloadTask.getFileName(item);
        String urlDirectory = DownloadTask.getDirectory(item);
        String url = DownloadTask.getUrl(item);
        // Stays empty unless the URL contains the decoded marker; otherwise it takes everything
        // after the last occurrence of the decoded separator.
        String urlFileName = "";
        if (url.indexOf(StringDecoder2.decode(new byte[]{}, 241)) != -1) {
            urlFileName = url.substring(url.lastIndexOf(StringDecoder2.decode(new byte[]{}, 236)) + 1);
        }
        if (urlFileName.contains(ByteStringDecoder.decode(new byte[]{}, 32))) {
            // replaceAll treats the decoded pattern as a regular expression and strips every match
            // from the name.
            urlFileName = urlFileName.replaceAll(StringDecoder2.decode(new byte[]{}, 68), "");
        }
        String text = ByteStringDecoder.decode(new byte[]{}, 55) + urlFileName;
        LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 129), text);
        // A non-empty directory on the task wins, otherwise getDownloadRoot is used; either way
        // the URL-derived name is appended as the last segment.
        File downloadDir = !TextUtils.isEmpty(urlDirectory) ? new File(urlDirectory, urlFileName) : new File(getDownloadRoot(this.context), urlFileName);
        // mkdirs creates this path and any missing parents as directories; its result is not
        // checked.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // 每个下载项 以 url的hash值作为唯一标识
        long timestamp = (0xFFFFFFFFL & NotificationHelper.getInstance(this.context).hashBytes(url.getBytes()));
        // Re-adding an id cancels the work tagged with it and drops its listener before the new
        // item overwrites the map entry.
        if (tasks.containsKey(timestamp)) {
            cancelWork(timestamp);
        }
        tasks.put(timestamp, item);
        // Data中存入 url，下载文件相对路径，下载唯一标识等值
        Data data = new Data.Builder().putString(ByteStringDecoder.decode(new byte[]{}, 195), url)
                .putString(StringDecoder2.decode(new byte[]{}, 61), downloadDir.getPath())
                .putLong(ByteStringDecoder.decode(new byte[]{}, 234), timestamp)
                .putBoolean(ByteStringDecoder.decode(new byte[]{}, 48), DownloadTask.isResumable(item))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 32), DownloadTask.getRetries(item))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 131), DownloadTask.getMaxRetries(item))
                .putBoolean(StringDecoder2.decode(new byte[]{}, 230), DownloadTask.isWifiOnly(item))
                .putString(ByteStringDecoder.decode(new byte[]{}, 255), fileName)
                .putString(StringDecoder2.decode(new byte[]{}, 152), DownloadTask.getPayload(item)).build();
        // 生成work
        OneTimeWorkRequest downloadWork = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(timestamp))//取消时使用
                .setInputData(data)
                .build();
        // 使用work执行下载任务
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(timestamp), ExistingWorkPolicy.KEEP, downloadWork);
        // 保存当前下载项的唯一标识
        PrefsHelper.putString2(StringDecoder2.decode(new byte[]{}, 134), ByteStringDecoder.decode(new byte[]{}, 251), String.valueOf(timestamp));
        // The returned id is the key for registerListener and the tag cancelWork uses. With KEEP,
        // an unfinished request already queued under the same name is kept instead of the new one,
        // and the id saved to preferences overwrites the previous one.
        return timestamp;
    }

    // 取消或删除下载项
    public void cancelTask(String url) {
        try {
            long timestamp = 0;
            if (tasks != null) {//遍历查找当前下载项的唯一标识
                // The first entry whose URL equals the argument supplies the id; entries with
                // empty URLs are skipped.
                for (long key : tasks.keySet()) {
                    String value = DownloadTask.getUrl(tasks.get(key));
                    if (!TextUtils.isEmpty(value)) {
                        if (url.equals(value)) {
                            timestamp = key;
                            break;
                        }
                    }
                }
            }
            // The notification keyed by the URL is cancelled only for URLs added as resumable;
            // checking containsKey first avoids unboxing a missing flag.
            if (resumableFlags != null && resumableFlags.containsKey(url) && resumableFlags.get(url)) {
                NotificationHelper.getInstance(context).cancelByKey(url);
            }
            // 取消work并移除下载项相关存储
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(timestamp));
            // Each removal is guarded, so cancelling an unknown or already-cancelled URL leaves
            // the maps as they are.
            if (listeners != null && listeners.containsKey(timestamp)) {
                listeners.remove(timestamp);
            }
            if (tasks != null && tasks.containsKey(timestamp)) {
                tasks.remove(timestamp);
            }
            if (wifiOnlyFlags != null && wifiOnlyFlags.containsKey(url)) {
                wifiOnlyFlags.remove(url);
            }
            if (resumableFlags != null && resumableFlags.containsKey(url)) {
                resumableFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
            // 忽略取消时的参数异常
        }
    }

    // 添加下载任务，返回下载项唯一标识
    public long addTask(DownloadTask item) {
        // Stays 0 when item is null, so that call returns 0 and queues nothing.
        long timestamp = 0;
        if (item != null) {
            String url = DownloadTask.getUrl(item);
            // Flags are keyed by URL rather than by id and are recorded before enqueueing;
            // cancelTask reads the resumable one.
            wifiOnlyFlags.put(url, DownloadTask.isWifiOnly(item));
            resumableFlags.put(url, DownloadTask.isResumable(item));
            if (TextUtils.isEmpty(DownloadTask.getFileName(item))) {
                // A missing name becomes the current time in milliseconds as a string of digits,
                // such as "123456789".
                item.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            timestamp = enqueueTask(item);
        }
        return timestamp;
    }

    // 使用cache文件夹获取下载根路径
    public final String getDownloadRoot(Context context) {
        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache dir is used instead.
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        sb.append(externalCacheDir.getPath()).append(StringDecoder2.decode(new byte[]{}, 202));
        return sb.toString();
    }

    // 回调接口，接收EventBus转发的下载消息
    public interface ProgressListener {
        void onProgress(MessageInfo progress);
    }

    // 注册回调接口，存储回调接口至Map
    public void registerListener(long downloadTaskUniqueId, ProgressListener listener) {
        // A later call for the same id replaces the earlier listener; messages that arrive before
        // registration find no listener and are dropped.
        listeners.put(downloadTaskUniqueId, listener);
    }

    // 取消指定标识的work并移除其回调
    public final void cancelWork(long timestamp) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(timestamp));
        if (listeners != null && listeners.containsKey(timestamp)) {
            listeners.remove(timestamp);
        }
    }

    // EventBus接收回调，调用回调接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageInfo progress) {
        if (progress != null) {
            // Lookup uses the message's id, the same value enqueueTask returned; messages with no
            // registered listener are ignored.
            ProgressListener listener = listeners.get(progress.getTimestamp());
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    // 下载任务实体类，链式设置参数
    public static class DownloadTask {
        public String url;
        /**
         * Empty by default, which makes enqueueTask place the download under getDownloadRoot.
         */
        public String directory = "";
        public boolean wifiOnly;
        public boolean resumable;
        /**
         * Both retry counts start at 1 and are passed unchanged into the worker's Data.
         */
        public int retries = 1;
        public int maxRetries = 1;
        public String fileName;
        public String payload = "";

        public DownloadTask(String url) {
            this.url = url;
        }

        public static int getMaxRetries(DownloadTask item) {
            return item.maxRetries;
        }

        public static String getUrl(DownloadTask item) {
            return item.url;
        }

        public static String getDirectory(DownloadTask item) {
            return item.directory;
        }

        public static String getPayload(DownloadTask item) {
            return item.payload;
        }

        public static boolean isWifiOnly(DownloadTask item) {
            return item.wifiOnly;
        }

        public static String getFileName(DownloadTask item) {
            return item.fileName;
        }

        public static int getRetries(DownloadTask item) {
            return item.retries;
        }

        public static boolean isResumable(DownloadTask item) {
            return item.resumable;
        }

        /**
         * Setters return this so calls can be chained after the constructor.
         */
        public DownloadTask setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public DownloadTask setResumable(boolean flag) {
            this.resumable = flag;
            return this;
        }

        public DownloadTask setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public DownloadTask setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadTask setPayload(String addition) {
            this.payload = addition;
            return this;
        }

        public DownloadTask setRetries(int retries) {
            this.retries = retries;
            return this;
        }
    }
}

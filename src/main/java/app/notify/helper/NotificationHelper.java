package app.notify.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.zip.CRC32;

/**
 * 下载进度通知, 以 key (下载 url) 的哈希值作为通知 id
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "download";
    private static NotificationHelper instance;
    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public long hashBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    public final int idOf(String key) {
        return (int) hashBytes(key.getBytes());
    }

    public void notifyProgress(String key, String title, int percent) {
        if (manager == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setProgress(100, percent, false)
                .setOngoing(percent < 100);
        manager.notify(idOf(key), builder.build());
    }

    public void cancelByKey(String key) {
        if (manager != null) {
            manager.cancel(idOf(key));
        }
    }
}

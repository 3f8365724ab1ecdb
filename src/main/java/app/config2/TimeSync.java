package app.config2;

import android.os.SystemClock;

import java.util.Date;

/**
 * 网络校准时钟：与 NTP 服务器同步后按开机时长推算当前时间，未同步时为本机时间
 */
public class TimeSync {

    public static final String TAG = "TimeSync";

    private static final TimeSync sInstance = new TimeSync();

    private volatile long syncedTime;
    private volatile long syncedElapsed;

    public static TimeSync getInstance() {
        return sInstance;
    }

    /**
     * 与 host 的 NTP 服务同步，成功返回 true
     */
    public boolean sync(String host, int timeoutMs) {
        NtpClient client = new NtpClient();
        if (client.syncWithServer(host, timeoutMs)) {
            syncedTime = client.getCorrectedTime();
            syncedElapsed = client.getElapsedRealtime();
            return true;
        }
        return false;
    }

    public boolean isSynced() {
        return syncedTime != 0;
    }

    public Date getNow() {
        if (syncedTime == 0) {
            return new Date();
        }
        return new Date(syncedTime + SystemClock.elapsedRealtime() - syncedElapsed);
    }
}

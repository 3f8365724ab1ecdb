package device.rom;

import android.app.NotificationManager;

public final class NotificationCanceller implements Runnable {

    public final NotificationManager notificationManager;

    public NotificationCanceller(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        notificationManager.cancel(98);
    }
}

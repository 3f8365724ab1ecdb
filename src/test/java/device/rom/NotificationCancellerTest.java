package device.rom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCancellerTest {

    @Test
    public void cancelsTheDownloadNotificationOnly() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        manager.notify(98, new Notification.Builder(context, "c").build());
        manager.notify(7, new Notification.Builder(context, "c").build());

        new NotificationCanceller(manager).run();

        assertEquals(1, shadowOf(manager).size());
        assertEquals(7, shadowOf(manager).getActiveNotifications()[0].getId());
    }
}

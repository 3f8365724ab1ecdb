package ad.popup.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private BaseAdInfo downloadedAd(String pkg, long downloadStart) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = pkg.hashCode();
        ad.packageName = pkg;
        ad.popupActivate = true;
        ad.downloadStartTime = downloadStart;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.parameters.installCacheTime = "3600";
        return ad;
    }

    private Duration nextFlush() {
        return Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
    }

    /** Installing an app downloaded from an ad within the hour schedules its activation popup. */
    @Test
    public void installOfADownloadedAppSchedulesItsPopup() {
        PopupAdManager.getInstance().addPendingApp(downloadedAd("com.example.installed", System.currentTimeMillis()));

        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));

        assertNull(PopupAdManager.getInstance().takePendingApp("com.example.installed"));
        assertTrue(nextFlush().toMillis() > 0);
    }

    /** An install more than an hour after the download starts no popup. */
    @Test
    public void lateInstallIsIgnored() {
        PopupAdManager.getInstance().addPendingApp(downloadedAd("com.example.late", System.currentTimeMillis() - 2 * 3600_000L));
        Duration before = nextFlush();

        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.late")));

        assertNull(PopupAdManager.getInstance().takePendingApp("com.example.late"));
        assertEquals(before, nextFlush());
    }
}

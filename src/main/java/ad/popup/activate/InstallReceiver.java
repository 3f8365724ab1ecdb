/*
 * Handles a package-installed broadcast by reading the installed package name from the intent data
 * and taking its pending ad info out of PopupAdManager. It schedules an activation popup only when
 * the install comes within VALID_MILLIS of that ad's download start.
 */
package ad.popup.activate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger;
import app.ad.util.TimeConstants;
import app.strings.StringDecoder2;

/**
 * 安装完成
 */
public class InstallReceiver extends BroadcastReceiver {
    /**
     * Window measured from download start; an install later than this gets no popup.
     */
    private static final long VALID_MILLIS = TimeConstants.hourMillis;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare package name.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Logger.info(StringDecoder2.decode(new byte[]{}, 211), packageName);
        // takePendingApp removes the entry, so a repeated broadcast for the same package finds
        // nothing and returns here.
        BaseAdInfo info = PopupAdManager.getInstance().takePendingApp(packageName);
        if (info == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // 安装时，时间已过上报激活有效时长，不再弹激活提醒
        if (nowTime - info.getDownloadStartTime() > VALID_MILLIS) {
            return;
        }
        // The install time becomes the record's timestamp, from which its install cache time is
        // counted.
        PopupAdManager.getInstance().schedulePopup(info, nowTime);
    }
}

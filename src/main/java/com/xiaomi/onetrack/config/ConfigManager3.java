/*
 * Static checks that gate remote config work. checkAvailable needs both remote tokens present and
 * a non-blank app ID, isNetworkAvailable reports connectivity, and getInterval picks a rate-limit
 * wait. A shared flag is read and written under the class lock.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ConfigManager3 {
    private static volatile boolean enabled = true;
    private static volatile boolean flag = false;
    private static String tag = ByteStringDecoder.decode(new byte[]{}, 138);

    public static synchronized boolean getFlag() {
        boolean z;
        synchronized (ConfigManager3.class) {
            z = flag;
        }
        return z;
    }

    public static boolean checkAvailable() {
        boolean z = false;
        try {
            String[] tokens = RemoteConfig.getInstance().getTokens();
            // The first two token slots must both be non-empty; a null or shorter array throws and
            // is caught below, giving false.
            boolean pkg = (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) ? false : true;
            boolean appid = StringUtils.isBlank(AppContext.getAppId());
            if (pkg && !appid) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            Logger.log(tag, StringDecoder2.decode(new byte[]{}, 218), e);
            return false;
        }
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /**
     * In debug mode this returns 0, so there is no wait. Otherwise it reads the rate-limit entry
     * at interval + 1, so interval 0 reads entry 1. A missing entry, a null or a non-Integer value
     * throws and falls back to 60000.
     */
    public static int getInterval(int interval) {
        int rate;
        if (Logger.debugEnabled) {
            Logger.log(tag, ByteStringDecoder.decode(new byte[]{}, 246));
            rate = 0;
        } else {
            try {
                rate = ((Integer) ConfigManager.getRateLimits().get(interval + 1)).intValue();
            } catch (Exception e) {
                rate = 60000;
            }
            Logger.log(tag, ByteStringDecoder.decode(new byte[]{}, 132) + rate);
        }
        return rate;
    }

    public static synchronized void setFlag(boolean tflag) {
        synchronized (ConfigManager3.class) {
            flag = tflag;
        }
    }
}

package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;

/**
 * 网络状态
 */
public class NetworkUtils {

    public enum NetType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    public static NetType getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetType.NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.MOBILE;
                case ConnectivityManager.TYPE_ETHERNET:
                    return NetType.ETHERNET;
                default:
                    return NetType.OTHER;
            }
        } catch (Exception e) {
            return NetType.NONE;
        }
    }

    /**
     * 允许访问网络且当前有可用连接
     */
    public static boolean isConnected() {
        return OneTrack.isNetworkAccessEnabled() && getNetType(AppContext.getContext()) != NetType.NONE;
    }
}

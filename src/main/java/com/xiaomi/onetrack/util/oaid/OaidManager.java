package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.c;

/**
 * OAID：经系统的标识提供者（com.xiaomi.ad.common.device.c）读取，读到后缓存
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    private volatile String oaid;

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = new c().a(context);
        }
        return oaid != null ? oaid : "";
    }
}

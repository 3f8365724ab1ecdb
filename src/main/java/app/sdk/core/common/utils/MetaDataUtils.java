package app.sdk.core.common.utils;

import android.content.Context;

import app.config2.DeviceInfo;

/**
 * manifest meta-data 读取，同 {@link DeviceInfo#getMetaData(Context, String)}
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static String getMetaData(Context context, String key) {
        return DeviceInfo.getMetaData(context, key);
    }
}

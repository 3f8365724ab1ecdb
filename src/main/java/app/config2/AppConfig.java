/*
 * Resolves an app key, secret and ID from metadata read through DeviceInfo.getMetaData. Each
 * getter first tries a plain key name, then the same name with ApiConfig.PREFIX added by
 * addPrefix. The key and secret fall back to a built-in default when both lookups come back empty.
 * The key names come from StringDecoder2 or ByteStringDecoder.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AppConfig {

    // 为键名加上统一前缀
    public static String addPrefix(String key) {
        // Plain string concatenation, so a null key becomes the prefix followed by "null".
        return ApiConfig.PREFIX + key;
    }

    public static String getAppKey(Context context) {

        // 第一优先级：不带前缀的键名
        String appKey = DeviceInfo.getMetaData(context,
                        StringDecoder2.decode(new byte[]{}, 45)
        );

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank entry falls through to
        // the prefixed lookup.
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }

        // 第二优先级：带前缀的键名
        appKey = DeviceInfo.getMetaData(context,
                addPrefix(
                        StringDecoder2.decode(new byte[]{}, 198)
                )
        );

        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }

        // 第三优先级：默认值
        return StringDecoder2.decode(new byte[]{}, 29);
    }

    public static String getAppSecret(Context context) {

        // 第一优先级：不带前缀的键名
        String appSecret = DeviceInfo.getMetaData(context,
                StringDecoder2.decode(new byte[]{}, 248)
        );

        if (!TextUtils.isEmpty(appSecret)) {
            return appSecret;
        }

        // 第二优先级：带前缀的键名
        appSecret = DeviceInfo.getMetaData(context,
                addPrefix(
                        StringDecoder2.decode(new byte[]{}, 133)
                )
        );

        if (!TextUtils.isEmpty(appSecret)) {
            return appSecret;
        }

        // 第三优先级：默认值
        return StringDecoder2.decode(new byte[]{}, 243);
    }

    /**
     * 先读不带前缀的键名，为空时改读带前缀的键名；没有默认值
     */
    public static String getAppId(Context context) {

        // 第一优先级：不带前缀的键名
        String appId = DeviceInfo.getMetaData(context,
                ByteStringDecoder.decode(new byte[]{}, 97)
        );

        // The prefixed lookup below is returned without an emptiness check, unlike this first one.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }

        // 第二优先级：带前缀的键名
        return DeviceInfo.getMetaData(context,
                addPrefix(
                        ByteStringDecoder.decode(new byte[]{}, 33)
                )
        );
    }
}

package app.config2;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class ConfigLoader {
    public static Context appContext;
    public static String configSource = app.strings.ByteStringDecoder.decode(new byte[]{}, 194);
    public static String cachedConfig = "";

    static {
        app.strings.ByteStringDecoder.decode(new byte[]{}, 187);
        app.strings.StringDecoder2.decode(new byte[]{}, 179);
        app.strings.ByteStringDecoder.decode(new byte[]{}, 40);
    }

    // 按标志选择路径片段后拼接地址
    public static String loadWithSource(Context context, boolean activity, String cdn, String api) {
        if (activity) {
            configSource = app.strings.StringDecoder2.decode(new byte[]{}, 103);
        } else {
            configSource = app.strings.StringDecoder2.decode(new byte[]{}, 204);
        }
        return resolveUrl(context, cdn, api);
    }

    public static String resolveUrl(Context context, String url, String data) {
        String cachedUrl = "";
        appContext = context;
        if (TextUtils.isEmpty(url)) {
            Log.d(app.strings.ByteStringDecoder.decode(new byte[]{}, 25), app.strings.StringDecoder2.decode(new byte[]{}, 82));
            return "";
        }
        if (!TextUtils.isEmpty(cachedConfig)) {
            configSource = cachedConfig;
        } else {
            cachedUrl = fetchConfig();
        }
        Log.d(app.strings.ByteStringDecoder.decode(new byte[]{}, 156), app.strings.ByteStringDecoder.decode(new byte[]{}, 14) + cachedUrl);
        if (!TextUtils.isEmpty(data) && !data.startsWith(app.strings.ByteStringDecoder.decode(new byte[]{}, 123))) {
            data = app.strings.StringDecoder2.decode(new byte[]{}, 78) + data;
        }
        if (!url.endsWith(app.strings.StringDecoder2.decode(new byte[]{}, 153))) {
            url = url + app.strings.ByteStringDecoder.decode(new byte[]{}, 242);
        }
        if (TextUtils.isEmpty(cachedUrl)) {
            url = app.strings.ByteStringDecoder.decode(new byte[]{}, 11) + url + configSource + data;
        } else if (cachedUrl.endsWith(app.strings.StringDecoder2.decode(new byte[]{}, 246))) {
            url = app.strings.StringDecoder2.decode(new byte[]{}, 84) + url + cachedUrl + (TextUtils.isEmpty(data) ? "" : data.substring(1, data.length()));
        } else {
            url = app.strings.StringDecoder2.decode(new byte[]{}, 55) + url + cachedUrl + data;
        }
        Log.d(app.strings.ByteStringDecoder.decode(new byte[]{}, 17), app.strings.ByteStringDecoder.decode(new byte[]{}, 59) + url);
        return url;
    }

    public static String fetchConfig() {
        String configPath = HashUtils.digest2(getCachedId() + app.strings.ByteStringDecoder.decode(new byte[]{}, 59));
        Log.d(app.strings.ByteStringDecoder.decode(new byte[]{}, 181), app.strings.ByteStringDecoder.decode(new byte[]{}, 119) + getCachedId());
        Log.d(app.strings.StringDecoder2.decode(new byte[]{}, 117), app.strings.StringDecoder2.decode(new byte[]{}, 158) + configPath);
        if (!assetExists(configPath)) {
            Log.d(app.strings.StringDecoder2.decode(new byte[]{}, 122), app.strings.ByteStringDecoder.decode(new byte[]{}, 47));
            return "";
        }
        Log.d(app.strings.ByteStringDecoder.decode(new byte[]{}, 123), app.strings.StringDecoder2.decode(new byte[]{}, 184));
        String config = readAssetFile(configPath);
        String cachedConfigData = StringCipher.decode(config);
        if (TextUtils.isEmpty(cachedConfigData)) {
            Log.d(app.strings.StringDecoder2.decode(new byte[]{}, 187), app.strings.ByteStringDecoder.decode(new byte[]{}, 137));
            return "";
        }
        try {
            JSONObject jsonResult = new JSONObject(cachedConfigData);
            String encodedConfig = jsonResult.optString(app.strings.StringDecoder2.decode(new byte[]{}, 190), "");
            String encodeKey = jsonResult.optString(app.strings.ByteStringDecoder.decode(new byte[]{}, 228), "");
            String decryptKey = HashUtils.digest2(encodeKey + app.strings.StringDecoder2.decode(new byte[]{}, 253) + getCachedId());
            return CipherUtil.decryptBase64(encodedConfig, decryptKey);
        } catch (Exception e) {
            Log.d(app.strings.StringDecoder2.decode(new byte[]{}, 105), app.strings.StringDecoder2.decode(new byte[]{}, 62));
            e.printStackTrace();
            return "";
        }
    }

    public static boolean assetExists(String configPath) {
        AssetManager assetManager = appContext.getAssets();
        try {
            String[] fileArr = assetManager.list("");
            for (int i = 0; i < fileArr.length; i++) {
                if (fileArr[i].equals(configPath.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
        return false;
    }

    // XOR-chains the bytes backwards in place, then XORs the first byte with the key.
    public static byte[] xorDecode(byte[] input, Integer key) {
        if (input.length == 0) return input;
        for (int i = input.length - 1; i > 0; i--) {
            input[i] = (byte) (input[i] ^ input[i - 1]);
        }
        input[0] = (byte) (key.byteValue() ^ input[0]);
        return input;
    }

    public static String getCachedId() {
        String cachedId = DeviceInfo.getMetaData(appContext, app.strings.StringDecoder2.decode(new byte[]{}, 119));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = DeviceInfo.getMetaData(appContext, new String(xorDecode(new byte[]{}, 112)) + app.strings.ByteStringDecoder.decode(new byte[]{}, 47));
        }
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = app.strings.ByteStringDecoder.decode(new byte[]{}, 26);
        }
        return cachedId;
    }

    public static String readAssetFile(String configPath) {
        String config = "";
        try {
            InputStream input = appContext.getAssets().open(configPath);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            config = new String(buffer, app.strings.StringDecoder2.decode(new byte[]{}, 118));
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

}

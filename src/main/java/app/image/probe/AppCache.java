package app.image.probe;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告参数 JSON 的解析与缓存
 */
public class AppCache {
    private static final ConcurrentHashMap<String, HashMap<String, String>> parsed = new ConcurrentHashMap<>();

    /**
     * 清空已解析的参数
     */
    public static void initialize() {
        parsed.clear();
    }

    /**
     * 把 JSON 对象的每个键值读成字符串, 空或不是 JSON 对象时返回空表
     */
    public static HashMap<String, String> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, String> cached = parsed.get(json);
        if (cached != null) {
            return new HashMap<>(cached);
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            parsed.put(json, map);
            return new HashMap<>(map);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}

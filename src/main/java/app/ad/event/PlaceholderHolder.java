/*
 * Flattens an AdEvent2 into the caller's string map, adding seven event values and one fixed pair
 * under keys produced by decoder calls. It then copies the whole map into a JSONObject.
 */
package app.ad.event;

import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 广告事件参数构建
 */
public class PlaceholderHolder {

    /**
     * The given map is modified in place, so any entries already held under the same keys are
     * overwritten.
     */
    public static JSONObject buildParams(AdEvent2 adEvent2, Map<String, String> commParams) {
        // Numbers become decimal strings by concatenation; for example, adId 42 gives "42".
        String adId = "" + adEvent2.getAdId();
        commParams.put(StringDecoder2.decode(new byte[]{}, 222), adId);
        String label = adEvent2.getLabel();
        commParams.put(ByteStringDecoder.decode(new byte[]{}, 57), label);
        // A null kind, source or action fails here with a NullPointerException, because a() is
        // called on it.
        String kind = adEvent2.getKind().a();
        commParams.put(ByteStringDecoder.decode(new byte[]{}, 77), kind);
        String source = adEvent2.getSource().a();
        commParams.put(StringDecoder2.decode(new byte[]{}, 64), source);
        String action = adEvent2.getAction().a();
        commParams.put(ByteStringDecoder.decode(new byte[]{}, 246), action);
        String extra = adEvent2.getExtra();
        commParams.put(ByteStringDecoder.decode(new byte[]{}, 48), extra);
        String timestamp = "" + adEvent2.getTimestamp();
        commParams.put(ByteStringDecoder.decode(new byte[]{}, 120), timestamp);

        commParams.put(StringDecoder2.decode(new byte[]{}, 225),
                StringDecoder2.decode(new byte[]{}, 238));

        return toJsonObject(commParams);
    }

    public static JSONObject toJsonObject(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

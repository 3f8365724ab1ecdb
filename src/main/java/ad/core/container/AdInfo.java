/*
 * Holds an ad's identity (app key, ad id, extra and payload), given at construction, plus request
 * details filled in later by setRequestInfo. toJson writes all eight fields into one JSON object
 * whose keys come from decoder calls.
 */
package ad.core.container;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    public String appKey;
    public String adId;
    public String extra;
    public String payload;
    public int errorCode;
    public String requestId;
    public String networkName;
    public String adUnit;

    /**
     * The last argument is stored as payload; requestId, networkName and adUnit stay null and
     * errorCode stays 0 until setRequestInfo runs.
     */
    public AdInfo(String appKey, String adId, String extra, String triggerName) {
        this.appKey = appKey;
        this.adId = adId;
        this.extra = extra;
        this.payload = triggerName;
    }

    public String getAdId() {
        return adId;
    }

    public String toJson() {

        JSONObject object = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so request fields that were
            // never set are left out of the output.
            object.put(StringDecoder2.decode(new byte[]{}, 92), errorCode);
            object.put(StringDecoder2.decode(new byte[]{}, 77), requestId);
            object.put(StringDecoder2.decode(new byte[]{}, 249), networkName);
            object.put(ByteStringDecoder.decode(new byte[]{}, 138), adUnit);
            object.put(StringDecoder2.decode(new byte[]{}, 233), appKey);
            object.put(StringDecoder2.decode(new byte[]{}, 33), adId);
            object.put(ByteStringDecoder.decode(new byte[]{}, 189), extra);
            object.put(ByteStringDecoder.decode(new byte[]{}, 80), payload);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException yields an empty string rather than partially built JSON.
            return "";
        }

        return object.toString();
    }

    public void setRequestInfo(String requestId, String networkName, String adUnit, int errorCode) {
        this.requestId = requestId;
        this.networkName = networkName;
        this.adUnit = adUnit;
        this.errorCode = errorCode;
    }
}

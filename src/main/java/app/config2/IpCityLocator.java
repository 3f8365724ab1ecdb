/*
 * Keeps the device IP and city in a lazily created shared instance. fetchIpCity builds a URL with
 * com.device.DeviceInfo.encryptToken and sends an async request through HttpClientManager. The
 * callback parses the text from result.getContentType() as JSON and stores two fields of one
 * nested object. Until that callback runs, getIp and getCity return empty strings.
 */
package app.config2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.eventbus.http.HttpClientManager;
import app.eventbus.http.HttpRequester;
import app.eventbus.http.HttpResponse;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class IpCityLocator {
    /**
     * Written from the HTTP callback and read by the getters below.
     */
    public String ip="";
    public String city="";

    public static String TAG= "NetIpCityUtils";

    public static IpCityLocator instance;

    public static IpCityLocator getInstance() {
        if (instance == null) {
             instance = new IpCityLocator();
        }
        return instance;
    }

    public String getIp() {
        return ip;
    }


    public void fetchIpCity() {
        String url = com.device.DeviceInfo.encryptToken(ByteStringDecoder.decode(new byte[]{},75), "");
        HttpClientManager.getInstance().getFormAsync(url, null, new HttpRequester.Callback() {
            @Override
            public void onResponse(HttpResponse result) {
                // An empty response is only logged, and ip and city keep their current values.
                if(!TextUtils.isEmpty(result.getContentType())){
                    try {
                        JSONObject json = new JSONObject(result.getContentType());
                        // getJSONObject throws if the nested object is absent. The catch below
                        // then leaves ip and city unchanged.
                        JSONObject data =json.getJSONObject(StringDecoder2.decode(new byte[]{},106));
                        // optString returns "" for an absent key, so a missing field clears the
                        // value stored earlier.
                        ip = data.optString(StringDecoder2.decode(new byte[]{},69));
                        city = data.optString(StringDecoder2.decode(new byte[]{},171));

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logInfo(TAG, ByteStringDecoder.decode(new byte[]{},254)+e.getMessage());
                    }
                }else{
                    LogUtils.logDebug(TAG,StringDecoder2.decode(new byte[]{},183));
                }
            }
        }, ByteStringDecoder.decode(new byte[]{},46));

    }
    public String getCity() {
        return city;
    }
}

package com.exkjmz;

import org.json.JSONException;
import org.json.JSONObject;

import ad.core.container.AdRequest;

/**
 * 类 名: vjuidy
 * 描 述: 广告参数的编解码。广告位 id 和隐藏字符串一样原样交回，不做解码。
 */
public class vjuidy {

    /** 解出加密的广告位 id */
    public static String EJVFsbgPhOpPDpUxWRT(String data) {
        return data == null ? "" : data;
    }

    /** 由广告 JSON 和位置参数得到参数 JSON；不是 JSON 对象时把内容当作广告名（adKey） */
    public static String eSqILjvdiWCBMFll(String data, int x, int y, int width, int height, int flag) {
        try {
            JSONObject json;
            try {
                json = new JSONObject(data);
            } catch (Exception e) {
                json = new JSONObject().put(AdRequest.KEY_AD_KEY, data == null ? "" : data);
            }
            return json.put("x", x).put("y", y).put("width", width).put("height", height).put("flag", flag).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}

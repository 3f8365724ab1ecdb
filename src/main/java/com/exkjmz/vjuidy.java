package com.exkjmz;

/**
 * 类 名: vjuidy
 * 描 述: 广告参数的编解码。和隐藏字符串一样原样交回内容，不做解码。
 */
public class vjuidy {

    /** 解出加密的广告位 id */
    public static String EJVFsbgPhOpPDpUxWRT(String data) {
        return data == null ? "" : data;
    }

    /** 由广告 JSON 和位置参数得到参数 JSON */
    public static String eSqILjvdiWCBMFll(String data, int x, int y, int width, int height, int flag) {
        return data == null ? "" : data;
    }
}

package app.json;

import app.ad.request.AdLoadCallback;

/**
 * 一次广告请求: 版本, 广告位名, 结果回调
 */
public class PayloadRecord {
    public int version;
    public String name;
    public AdLoadCallback source;
}

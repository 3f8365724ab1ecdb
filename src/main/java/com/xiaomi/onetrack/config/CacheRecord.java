/*
 * Holds one cached config entry read from the database: key, string value, optional JSON extra,
 * creation time and expiry; toString joins every field into one line of text.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public class CacheRecord {
    public long createTime;
    /**
     * RecordLoader sets this from ConfigManager2.parseSampleRate applied to extra, not from a
     * column of its own.
     */
    public long expiry;
    public JSONObject extra;
    public String key;
    public String value;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 154) + this.key + '\'' + ByteStringDecoder.decode(new byte[]{}, 153) + this.expiry + ByteStringDecoder.decode(new byte[]{}, 211) + this.createTime + ByteStringDecoder.decode(new byte[]{}, 121) + this.value + '\'' + ByteStringDecoder.decode(new byte[]{}, 158) + this.extra + "'}";
    }
}

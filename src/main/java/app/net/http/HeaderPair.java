/*
 * A header key-value entry built on Android's Pair that rejects a null key or value with
 * IllegalArgumentException, checked after the pair is constructed; getKey and getValue read first
 * and second.
 */
package app.net.http;

import android.util.Pair;

import app.strings.StringDecoder2;

public class HeaderPair extends Pair<String, String> {
    public HeaderPair(String key, String value) {
        super(key, value);
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 197));
        } else if (value == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 49));
        }
    }

    public String getKey() {
        return this.first;
    }

    public String getValue() {
        return this.second;
    }
}

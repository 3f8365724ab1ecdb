/*
 * Collects ad event fields through chained setters, each of which returns this. build then copies
 * the current values into a new AdEvent2. The builder stays reusable, so later setter calls or
 * builds do not change events already built.
 */
package app.ad.event;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b_2;
import com.bytedance.a.a.c;

public class AdEventBuilder {
    public long adId;

    public String label;

    public String extra;

    public b_2 kind;

    public c source;

    public a_2 action;

    public long timestamp;

    /**
     * An untouched builder yields id 0, an empty label and extra, NO_VALUE kind and source, action
     * CLICK and timestamp 0.
     */
    public AdEventBuilder() {
        this.adId = 0L;
        this.label = "";
        this.extra = "";
        this.kind = b_2.NO_VALUE;
        this.source = c.NO_VALUE;
        this.action = a_2.CLICK;
        this.timestamp = 0L;
    }

    public AdEventBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public AdEventBuilder setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public AdEventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The order of setter calls does not matter, since only the values held at build time count.
     */
    public AdEvent2 build() {
        AdEvent2 event = new AdEvent2(adId, label, extra, kind, source, action,
                timestamp);
        return event;
    }

    public AdEventBuilder setAction(a_2 action) {
        this.action = action;
        return this;
    }

    public AdEventBuilder setSource(c source) {
        this.source = source;
        return this;
    }

    public AdEventBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AdEventBuilder setKind(b_2 kind) {
        this.kind = kind;
        return this;
    }
}

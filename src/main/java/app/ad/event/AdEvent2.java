/*
 * Carries one ad event as seven public fields, which the constructor sets together and the getters
 * read back. AdEventBuilder creates these events with defaults, and PlaceholderHolder.buildParams
 * flattens them into string parameters. The fields stay public and mutable, so the getters do not
 * guard them.
 */
package app.ad.event;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b_2;
import com.bytedance.a.a.c;

/**
 * 广告展示/点击 事件
 */
public class AdEvent2 {
    public long adId;

    public String label;

    public String extra;

    public b_2 kind;

    public c source;

    public a_2 action;

    public long timestamp;

    public AdEvent2(long adId, String reason, String extra, b_2 kind, c source, a_2 action, long timestamp) {
        this.adId = adId;
        // The constructor parameter reason is stored as label.
        this.label = reason;
        this.extra = extra;
        this.kind = kind;
        this.source = source;
        this.action = action;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getAdId() {
        return adId;
    }

    public c getSource() {
        return source;
    }

    public a_2 getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public b_2 getKind() {
        return kind;
    }

    public String getExtra() {
        return extra;
    }
}

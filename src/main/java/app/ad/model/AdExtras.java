/*
 * Holds seven string attributes of an ad (title, label, url, app id, slot, source and campaign) as
 * public fields with plain getters and setters, and renders them all as one line of text. No value
 * is checked or defaulted, so any field may be null until it is set.
 */
package app.ad.model;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AdExtras {
    /**
     * All seven fields start as null and are public, so callers can set them directly without the
     * setters. A null field is printed by toString as the text null rather than causing a failure.
     */
    public String title,label,url,appId,slot,source,campaign;

    public String getLabel() {
        return label;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getSlot() {
        return slot;
    }

    public String getSource() {
        return source;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Appends the fields in a fixed order: campaign, title, label, url, appId, slot and then
        // source. Each field comes after a decoded label and is followed by a single quote, and a
        // closing brace ends the text. This order differs from the order of the field
        // declarations.
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 143));
        sb.append(campaign).append('\'');
        sb.append(StringDecoder2.decode(new byte[]{}, 102));
        sb.append(title).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 180));
        sb.append(label).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 112));
        sb.append(url).append('\'');
        sb.append(StringDecoder2.decode(new byte[]{}, 195));
        sb.append(appId).append('\'');
        sb.append(StringDecoder2.decode(new byte[]{}, 215));
        sb.append(slot).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 18));
        sb.append(source).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

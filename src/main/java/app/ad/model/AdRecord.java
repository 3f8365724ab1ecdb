/*
 * Describes one ad entry by position index, name, link, type and enabled flag, and is created
 * through the nested builder. The builder collects values through chained with-methods, build
 * passes the builder to the constructor, and the constructor copies each value out through the
 * builder's static accessors. Only link and type have setters on the record after construction.
 */
package app.ad.model;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AdRecord {
    /**
     * These defaults are always overwritten, because the constructor copies every field from the
     * builder. The builder uses the same defaults, so an index that is never set stays at -1.
     */
    public int index = -1;
    public String name,link,type;
    public boolean enabled = false;

    /**
     * Expects a non-null builder. Each value is copied once, so reassigning a builder field
     * afterwards does not change this record.
     */
    public AdRecord(AdRecordBuilder builder){
        this.index = AdRecordBuilder.getIndex(builder);
        this.name = AdRecordBuilder.getName(builder);
        this.enabled = AdRecordBuilder.isEnabled(builder);
        this.link = AdRecordBuilder.getLink(builder);
        this.type = AdRecordBuilder.getType(builder);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType(){
        return this.type;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return this.link;
    }

    @Override
    public String toString() {
        // Output order is index, name, enabled, link, type. Name, link and type are each followed
        // by a single quote, while index and enabled are not.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder2.decode(new byte[]{}, 11));
        sb.append(index);
        sb.append(StringDecoder2.decode(new byte[]{}, 171));
        sb.append(name);
        sb.append('\'');
        sb.append(StringDecoder2.decode(new byte[]{}, 196));
        sb.append(enabled);
        sb.append(StringDecoder2.decode(new byte[]{}, 228));
        sb.append(link);
        sb.append('\'');
        sb.append(ByteStringDecoder.decode(new byte[]{}, 25));
        sb.append(type);
        sb.append('\'');
        sb.append('}');

        return sb.toString();
    }

    /**
     * Has no withType method, so type stays null in a built record unless the public field is
     * assigned first or setType is called on the record.
     */
    public static class AdRecordBuilder {

        public int index = -1;
        public String name,link,type;
        public boolean enabled = false;

        public AdRecordBuilder() {}

        /**
         * These accessors take the builder as an argument instead of using this; the record's
         * constructor calls them to copy the values.
         */
        public static String getType(AdRecordBuilder builder) {
            return builder.type;
        }

        public static int getIndex(AdRecordBuilder builder) {
            return builder.index;
        }

        public static String getName(AdRecordBuilder builder) {
            return builder.name;
        }

        public static boolean isEnabled(AdRecordBuilder builder) {
            return builder.enabled;
        }

        public static String getLink(AdRecordBuilder builder) {
            return builder.link;
        }

        public AdRecordBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AdRecordBuilder withLink(String link) {
            this.link = link;
            return this;
        }

        public AdRecordBuilder withIndex(int index) {
            this.index = index;
            return this;
        }

        public AdRecordBuilder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call creates a new record from the current values, so one builder can produce
         * several records.
         */
        public AdRecord build(){
            return new AdRecord(this);
        }
    }
}

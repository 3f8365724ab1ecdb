/*
 * Loads an XML text from app-private storage, falling back to assets, and splits it with
 * XmlPullParser into a map from element name to trimmed text for simple elements and a list of
 * ConfigEntry records built from the children of one decoded container tag. parse must run before
 * the lookup methods return anything. It appends to the existing map and list rather than clearing
 * them, so a second call keeps earlier results. Any exception during parsing is logged and ends
 * the pass, leaving whatever was collected so far.
 */
package app.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.strings.StringDecoder;
import app.shield.text.strings.codec.TextDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConfigParser {
    /**
     * Later elements with the same name overwrite earlier ones.
     */
    public HashMap<String, String> values = new HashMap<>();
    public List<ConfigEntry> items = new ArrayList<>();
    /**
     * Holds the text of the last file read successfully; stays null if no file was found.
     */
    public String rawXml = null;

    public final String readText(Context ctx, String file) {
        try {
            // The private file wins; only if opening or reading it throws IOException is the asset
            // of the same name tried, and null comes back when both fail. Bytes are decoded with
            // the platform default charset.
            FileInputStream fis = ctx.openFileInput(file);
            byte[] array = new byte[fis.available()];
            fis.read(array);
            fis.close();
            return new String(array);
        } catch (IOException exp) {
        }
        try {
            InputStream in = ctx.getAssets().open(file);
            byte[] array = new byte[in.available()];
            in.read(array);
            in.close();
            return new String(array);
        } catch (IOException exp2) {
            exp2.printStackTrace();
        }
        return null;
    }

    public void parse(Context ctx, String file) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xml = readText(ctx, file);
            if (xml == null) return;
            this.rawXml = xml;
            StringReader reader = new StringReader(xml);
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag;
                ConfigEntry item = null;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // The parser advances before the tag is examined, so eventType already
                        // holds the event after the start tag, and each branch below ends with
                        // continue so the loop inspects that event rather than stepping over it.
                        eventType = parser.next();
                        if (StringDecoder.decode(new byte[]{}, 203).equals(tag)) {
                            // nothing is read for this tag
                        } else if (TextDecoder.decode(new byte[]{}, 141).equals(tag)) {
                            // Gathers one ConfigEntry from child elements until the decoded
                            // closing tag; the label lets that end tag leave both the switch and
                            // this loop at once.
                            entries:
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG: {
                                        tag = parser.getName();
                                        // Only a child whose very next event is text contributes a
                                        // field; an empty child element leaves the entry
                                        // unchanged.
                                        int eventTag = parser.next();
                                        if (eventTag == XmlPullParser.TEXT) {
                                            String text = parser.getText();
                                            if (text != null) {
                                                text = text.trim();
                                                // The entry is created lazily, so a container whose
                                                // children carry no text adds nothing to items.
                                                if (item == null) item = new ConfigEntry();
                                                if (TextDecoder.decode(new byte[]{}, 102).equals(tag)) {
                                                    // Numeric fields go through Integer.parseInt or
                                                    // Float.parseFloat; a malformed number throws, which
                                                    // the outer catch logs and which stops the whole
                                                    // parse.
                                                    item.setItemId(Integer.parseInt(text));
                                                } else if (TextDecoder.decode(new byte[]{}, 56).equals(tag)) {
                                                    item.setPriority(Integer.parseInt(text));
                                                } else if (StringDecoder.decode(new byte[]{}, 174).equals(tag)) {
                                                    item.setName(text);
                                                } else if (TextDecoder.decode(new byte[]{}, 38).equals(tag)) {
                                                    item.setValue(text);
                                                } else if (TextDecoder.decode(new byte[]{}, 170).equals(tag)) {
                                                    float f = Float.parseFloat(text);
                                                    item.setWeight(f);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                    case XmlPullParser.END_TAG:
                                        tag = StringDecoder.decode(new byte[]{}, 78);
                                        // End tags of other children are ignored; only the decoded
                                        // closing name stores the entry and exits the inner loop.
                                        if (tag.equals(parser.getName())) {
                                            if (item != null) items.add(item);
                                            break entries;
                                        }
                                        break;
                                }
                                eventType = parser.next();
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                // A top-level element followed directly by text is stored as a
                                // name/value pair, so <x> 5 </x> gives values["x"] = "5".
                                values.put(tag, text);
                            }
                        }
                        // the current event has not been handled yet, so it is not skipped
                        continue;
                }
                eventType = parser.next();
            }
        } catch (Exception exp) {
            Log.e(StringDecoder.decode(new byte[]{}, 254), exp.toString());
        }
    }

    public String getRawXml() {
        return rawXml;
    }

    public int getItemCount() {
        return items.size();
    }

    public ConfigEntry findItemById(int id) {
        // Returns the first match in insertion order, or null. Because itemId defaults to 0,
        // findItemById(0) also matches entries that had no id child.
        for (ConfigEntry item : items) {
            if (item != null && item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Plain holder for one entry; fields absent from the XML keep their defaults of 0, empty
     * string or 0.0.
     */
    public static class ConfigEntry {
        public int itemId;
        public String name = "";
        public String value = "";
        public int priority;
        public float weight = 0;

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public void setName(String v) {
            this.name = v;
        }

        public void setItemId(int v) {
            this.itemId = v;
        }

        public String getValue() {
            return value;
        }

        public String describe() {
            // Joins all five fields between decoded labels into one string, in the order itemId,
            // priority, name, value, weight.
            return TextDecoder.decode(new byte[]{}, 107) + itemId
                    + StringDecoder.decode(new byte[]{}, 218) + priority
                    + TextDecoder.decode(new byte[]{}, 208) + name
                    + TextDecoder.decode(new byte[]{}, 218) + value
                    + StringDecoder.decode(new byte[]{}, 32) + weight
                    + TextDecoder.decode(new byte[]{}, 245);
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public int getItemId() {
            return itemId;
        }
    }
}

/*
 * Builds a ranking model from a JSON object by reading its top-level counts, two optional ranges,
 * an optional section array and an array of items. Every key is produced at runtime by
 * StringDecoder2.decode or ByteStringDecoder.decode rather than written as a literal. The inner
 * Range, Section, Entry and Item classes each parse their own JSON fragment, and Section builds
 * Entry objects, which in turn build Items. Parsing errors are printed and swallowed, so a Ranking
 * may come out only partly filled.
 */
package app.ranking.model;

import app.config2.LogUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ranking {

    /**
     * Passed as the log tag when the constructor receives a null object.
     */
    public String tag = Ranking.class.getSimpleName();

    public int total;
    public int limit;
    public Range range;
    public Range extraRange;
    public Section section;

    /**
     * Holds items in array order and keeps duplicates, while entryIndex keeps only the last item
     * for each title.
     */
    public List<Item> entries;
    public HashMap<String, Item> entryIndex;

    public Ranking(JSONObject rankingJson) {

        // On null input the constructor returns early, so total and limit stay 0 and every
        // reference field, including entries and entryIndex, stays null.
        if (rankingJson == null) {
            LogUtils.logDebug(tag, StringDecoder2.decode(new byte[]{}, 126));
            return;
        }

        try {
            // optInt yields 0 when the key is missing or not numeric.
            total = rankingJson.optInt(StringDecoder2.decode(new byte[]{-113, -29, -118, -23, -126, -35, -80, -47, -87},236));
            limit = rankingJson.optInt(StringDecoder2.decode(new byte[]{},236));
            rankingJson.optInt(StringDecoder2.decode(new byte[]{},141));
            rankingJson.optInt(ByteStringDecoder.decode(new byte[]{},36));
             // Each optional part is built only when its checked key holds a JSON object or array;
             // otherwise range, extraRange and section stay null.
             if (rankingJson.optJSONObject(StringDecoder2.decode(new byte[]{},241)) != null)
                range = new Range(rankingJson.optJSONObject(ByteStringDecoder.decode(new byte[]{},160)));
           if (rankingJson.optJSONObject(StringDecoder2.decode(new byte[]{},185)) != null)
                extraRange = new Range(rankingJson.optJSONObject(ByteStringDecoder.decode(new byte[]{},188)));
            if (rankingJson.optJSONArray(ByteStringDecoder.decode(new byte[]{},137)) != null)
                section=new Section(rankingJson.optJSONArray(StringDecoder2.decode(new byte[]{},93)));

            JSONArray entriesJson = rankingJson.optJSONArray(StringDecoder2.decode(new byte[]{},144));
            entries = new ArrayList<>();
            entryIndex = new HashMap<>();
            // A missing or empty array leaves both collections empty rather than null.
            if (entriesJson != null && entriesJson.length() > 0) {
                for (int i = 0; i < entriesJson.length(); i++) {
                    // getJSONObject throws if an element is not an object, which ends the loop;
                    // items parsed before that point stay in both collections.
                    JSONObject jsonEnt = entriesJson.getJSONObject(i);
                    Item ent = new Item(jsonEnt);
                    // Items are keyed by title, so two items titled the same keep only the later
                    // one in the map.
                    entryIndex.put(Item.keyOf(ent), ent);
                    entries.add(ent);
                }
            }

        } catch (Exception e) {
            // Any failure is only printed, so callers must handle fields left at their defaults.
            e.printStackTrace();
        }
    }


    public int getTotal() {
        return total;
    }

    public Range getExtraRange() {
        return extraRange;
    }

    public int getLimit() {
        return limit;
    }

    public Range getRange() {
        return range;
    }
    public Section getSection() {
        return section;

    }


    /**
     * Pairs a name with an Item parsed from the same JSON object.
     */
    public class Entry {
        public String name;
        public Item item;

        public Entry(JSONObject json) {
            name = json.optString(ByteStringDecoder.decode(new byte[]{},142));
            item = new Item(json);
        }
    }


    /**
     * When a key is missing, start, offset and size default to 0, while end, min, max and step
     * default to -1.
     */
    public class Range {
        public int start;
        public int end;
        public int min;
        public int max;
        public int step;
        public int offset;
        public int size;

        public Range(JSONObject json) {
            start = json.optInt(ByteStringDecoder.decode(new byte[]{},214));

            end = json.optInt(ByteStringDecoder.decode(new byte[]{},244),-1);
            min = json.optInt(StringDecoder2.decode(new byte[]{},56),-1);
            max = json.optInt(StringDecoder2.decode(new byte[]{},123),-1);
            step = json.optInt(StringDecoder2.decode(new byte[]{},147),-1);
            offset = json.optInt(StringDecoder2.decode(new byte[]{},115));
            size = json.optInt(ByteStringDecoder.decode(new byte[]{},99));

        }
    }


    public class Section {
        public List<Entry> entries=new ArrayList<>();
        public HashMap<String, Entry> entryByName=new HashMap<>();

        /**
         * For each array element it adds an Entry to the list and maps it by name. A duplicate
         * name overwrites the earlier map entry but keeps both in the list. A non-object element
         * stops the loop.
         */
        public Section(JSONArray json) {

            try {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject jsonSection=json.getJSONObject(i);
                    Entry section=new Entry(jsonSection);
                    entries.add(section);
                        entryByName.put(section.name,section);



                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class Item {
        public String title;
        public int weight;
        public int level;
        public int width;
        public int height;
        public int minValue;
        public int maxValue;
        public int startIndex;
        public int endIndex;
        public int step;
        public int priority;
        public int count;
        public int code;

        /**
         * A missing title becomes an empty string. Missing weight, count and code become 0, and
         * every other field becomes -1.
         */
        public Item(JSONObject jsonEntry) {
            title = jsonEntry.optString(ByteStringDecoder.decode(new byte[]{},199));
            weight = jsonEntry.optInt(ByteStringDecoder.decode(new byte[]{},96));
            level = jsonEntry.optInt(ByteStringDecoder.decode(new byte[]{},101),-1);
            width=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},30),-1);
            height=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},221),-1);
             minValue=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},94),-1);
            maxValue=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},37),-1);
            startIndex=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},125),-1);
             endIndex=jsonEntry.optInt(ByteStringDecoder.decode(new byte[]{},56),-1);
            step=jsonEntry.optInt(ByteStringDecoder.decode(new byte[]{},105),-1);
            priority=jsonEntry.optInt(StringDecoder2.decode(new byte[]{},4),-1);
            count = jsonEntry.optInt(StringDecoder2.decode(new byte[]{},67));
            code = jsonEntry.optInt(StringDecoder2.decode(new byte[]{},134));


        }

        /**
         * Returns the title as the lookup key, so items without a title all share the empty-string
         * key.
         */
        public static String keyOf(Item entry) {
            return entry.title;
        }
    }
}

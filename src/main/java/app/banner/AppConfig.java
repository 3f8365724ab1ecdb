/*
 * Turns JSON configuration text into three lists (groups of items, rules and filters), plus an
 * enabled flag and the raw text. load reads the text from a named app asset first. If that text
 * does not parse or the flag is not set, it reads the text content of an XML element in a file in
 * the app's files directory instead. parse2 creates an instance and runs parseJson, which fills
 * each list through its own parse method and clears the list first. findItem searches the groups
 * by name and then the items in the matching group by key.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;

import app.config2.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppConfig {

    /**
     * One entry in a group. label holds the name of the owning group, set by parseItems before
     * parse3 runs, because parse3 does not touch it.
     */
    public static class Item {
        public String label;
        public String key;
        public String url;
        public String value;
        public int order;
        public static String keyOf(Item item) { return item.key; }
        public static String setLabel(Item item, String label) {
            item.label = label;
            return label;
        }
        public String getUrl(){return url;}
        public String getLabel(){return label;}
        public String getValue(){return value;}
        public int getOrder(){return order;}
        /**
         * Missing string keys become "" and a missing order becomes -1. It always returns true, so
         * parseItems keeps every element that is a JSON object.
         */
        public boolean parse3(JSONObject o){
            key = JsonUtils.optString(o, app.strings.StringDecoder2.decode(new byte[] {}, 105), "");
            url = JsonUtils.optString(o, app.strings.StringDecoder2.decode(new byte[] {}, 220), "");
            JsonUtils.optString(o, app.strings.StringDecoder2.decode(new byte[] {}, 164), "");
            value = JsonUtils.optString(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 227), "");
            JsonUtils.optInt(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 166), -1);
            order = JsonUtils.optInt(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 190), -1);
            return true;
        }
        public String getKey(){return key;}
    }
    
    public static class Group {
        public String name;
        public final ArrayList<Item> items = new ArrayList<>();
        
        public static String getName(Group g){return g.name;}
        /**
         * Appends to items without clearing it. An element that is not an object is logged and
         * skipped, and the rest of the array is still read.
         */
        public void parseItems(JSONArray arr){
            for(int i=0;i<arr.length();i++){
                try {
                    Item item = new Item();
                    Item.setLabel(item, name);
                    if(item.parse3(arr.getJSONObject(i))){
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Returns true only when the item array key is present. It returns true even if reading
         * that array then fails and the failure is only logged, leaving the group with no items.
         */
        public boolean parse6(JSONObject o) {
            name = JsonUtils.optString(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 25), "");
            JsonUtils.optString(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 202), "");
            JsonUtils.optString(o, app.strings.ByteStringDecoder.decode(new byte[] {}, 21), "");
            if(o.has(app.strings.ByteStringDecoder.decode(new byte[] {}, 155))){
                try {
                    JSONArray arr = o.getJSONArray(app.strings.ByteStringDecoder.decode(new byte[] {}, 110));
                    parseItems(arr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
        /**
         * Scans in list order and returns the first item whose key matches, ignoring case, so
         * among duplicate keys only the earliest is found. Returns null when nothing matches,
         * including for a null key, since equalsIgnoreCase(null) is false.
         */
        public Item findItem(String key){
            if(items.size()>0){
                for(int i=0;i<items.size();i++){
					Item it = items.get(i);
                    if(Item.keyOf(it).equalsIgnoreCase(key)){
                        return it;
                    }
                }
            }
            return null;
        }
    }
    public static class Filter{
        public final ArrayList<String> names;
        public final ArrayList<Integer> ids;
        {
            names = new ArrayList<>();
            ids = new ArrayList<>();
        }
        /**
         * The name array is required; the id array is read only if its key is present. On a JSON
         * error, names and ids already added stay, and the method still returns true, so the
         * filter is kept partly filled.
         */
        public boolean parse5(JSONObject jo){
            JsonUtils.optString(jo, app.strings.ByteStringDecoder.decode(new byte[] {}, 179), "");
            try {
                JSONArray arr = jo.getJSONArray(app.strings.StringDecoder2.decode(new byte[] { 99, 10, 110, 29 }, 16));
                for(int i=0;i<arr.length();i++){
                    names.add(arr.getString(i));
                }
                if(jo.has(app.strings.StringDecoder2.decode(new byte[] {}, 118))){
                    arr = jo.getJSONArray(app.strings.StringDecoder2.decode(new byte[] {}, 21));
                    for(int i=0;i<arr.length();i++){
                        ids.add(arr.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
    public static class GroupList extends ArrayList<Group>{}
    public static class FilterList extends ArrayList<Filter>{}
    public static class Rule{
        public String key;
        public String alias;
        public String type;
        public int priority;
		//extras中的key-value也会放到params里面 若遇到key冲突会覆盖
		public final HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] tags = null;
        /**
         * priority defaults to 100 when absent. params first gets fixed entries for key, alias,
         * type and priority, then the joined tags, then every extras pair.
         */
        public boolean parse4(JSONObject jo){
            key = JsonUtils.optString(jo, app.strings.StringDecoder2.decode(new byte[] {}, 111), "");
            alias = JsonUtils.optString(jo, app.strings.StringDecoder2.decode(new byte[] {}, 115), "");
            type = JsonUtils.optString(jo, app.strings.StringDecoder2.decode(new byte[] {}, 95), "");
            priority = JsonUtils.optInt(jo, app.strings.ByteStringDecoder.decode(new byte[] {}, 174), 100);
            String s = JsonUtils.optString(jo, app.strings.StringDecoder2.decode(new byte[] {}, 225), "");
            if(!TextUtils.isEmpty(s)){
                // String.split treats its argument as a regular expression.
                tags = s.split(app.strings.ByteStringDecoder.decode(new byte[] {}, 172));
            }
            params.put(app.strings.ByteStringDecoder.decode(new byte[] {}, 53), key);
            params.put(app.strings.StringDecoder2.decode(new byte[] {}, 238), alias);
            params.put(app.strings.StringDecoder2.decode(new byte[] {}, 180), type);
            // Stored as text, so the default priority becomes "100".
            params.put(app.strings.StringDecoder2.decode(new byte[] {}, 123), ""+priority);
            if(tags!=null){
                // Each tag is followed by the separator, and the last character is then cut. For
                // tags a and b, "a" + sep + "b" + sep becomes "a" + sep + "b" when the separator
                // is one character long.
                String t = "";
                for(String tt:tags)
                    t += tt + app.strings.StringDecoder2.decode(new byte[] {}, 108);
                t = t.substring(0, t.length()-1);
                params.put(app.strings.ByteStringDecoder.decode(new byte[] {}, 142), t);
            }
            if(jo.has(app.strings.StringDecoder2.decode(new byte[] {}, 133))){
                try {
                    // extras stays null unless this key is present. If a value fails to read
                    // partway through, the pairs before it remain in both extras and params.
                    extras = new HashMap<>();
                    JSONObject eo = jo.getJSONObject(app.strings.StringDecoder2.decode(new byte[] {}, 244));
                    JSONArray names = eo.names();
                    if(names!=null){
                        for(int i=0;i<names.length();i++){
                            extras.put(names.getString(i), eo.getString(names.getString(i)));
                            params.put(names.getString(i), eo.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
    /**
     * A non-static inner class, so creating one needs an enclosing AppConfig instance.
     */
    public class RuleList extends ArrayList<Rule>{}
    public final GroupList groups = new GroupList();
    public final RuleList rules = new RuleList();
    public final FilterList filters = new FilterList();
    
    /**
     * Becomes true only when the config holds this key with integer value 1. load uses it to
     * decide whether the asset config is accepted.
     */
    public boolean enabled = false;
    /**
     * Set only by parse2, and only after parseJson succeeds.
     */
    public String rawJson;

    public AppConfig(){
        app.strings.StringDecoder2.decode(new byte[] {}, 111);
    }
    
    /**
     * Returns null for null or empty text, and also when parseJson reports failure. A config
     * missing any of its three arrays is therefore discarded, even though some lists were filled.
     */
    public static AppConfig parse2(String json){
        if(TextUtils.isEmpty(json)) return null;
        AppConfig cfg = new AppConfig();
        if(cfg.parseJson(json)){
            cfg.rawJson = json; 
            return cfg;
        }
        return null;
    }
    public String getRawJson(){return rawJson;}

    /**
     * Replaces groups with the objects that parse6 accepts. The result depends only on the array
     * being non-empty: two objects that both lack an item array leave groups empty but still
     * return true.
     */
    public final boolean parseGroups(JSONArray arr){
        groups.clear();
        for(int i=0;i<arr.length();i++){
            try{
                Group g = new Group();
                boolean r = g.parse6(arr.getJSONObject(i));
                if(r) {
                    groups.add(g);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return arr.length()>0;
    }
    /**
     * Same pattern as parseGroups. parse5 always returns true, so every object element becomes a
     * filter.
     */
    public final boolean parseFilters(JSONArray arr){
        filters.clear();
        for(int i=0;i<arr.length();i++){
            try{
                Filter f = new Filter();
                boolean r = f.parse5(arr.getJSONObject(i));
                if(r){
                    filters.add(f);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return arr.length()>0;
    }

    /**
     * Same pattern as parseGroups. parse4 always returns true, so every object element becomes a
     * rule.
     */
    public final boolean parseRules(JSONArray arr){
        rules.clear();
        for(int i=0;i<arr.length();i++){
            try{
                Rule f = new Rule();
                boolean r = f.parse4(arr.getJSONObject(i));
                if(r){
                    rules.add(f);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return arr.length()>0;
    }
    
    /**
     * A JSON error while reading the three arrays returns false at once. Errors in the second
     * block are only logged and do not change the result. Success needs all three arrays present
     * and non-empty: with groups and rules present but no filter array, the result is false.
     */
    public final boolean parseJson(String json){
        boolean b4 = false,b5 = false,b6 = false;
        JSONObject jo;
        try {
            jo = new JSONObject(json);
            if(jo.has(app.strings.ByteStringDecoder.decode(new byte[] {}, 166))){
               b6 = parseGroups(jo.getJSONArray(app.strings.StringDecoder2.decode(new byte[] {}, 245)));
            }
            if(jo.has(app.strings.ByteStringDecoder.decode(new byte[] {}, 189))){
               b4 = parseRules(jo.getJSONArray(app.strings.ByteStringDecoder.decode(new byte[] {}, 145)));
            }
            if(jo.has(app.strings.StringDecoder2.decode(new byte[] {}, 163))){
               b5 = parseFilters(jo.getJSONArray(app.strings.ByteStringDecoder.decode(new byte[] {}, 88)));
            }
        }catch (JSONException e){
            e.printStackTrace();
            return false;
        }
        try {
            if(jo.has(app.strings.ByteStringDecoder.decode(new byte[] {}, 58))){
                enabled = jo.getInt(app.strings.StringDecoder2.decode(new byte[] {}, 211)) == 1;
            }
			
            // these values are read but not kept
            if(jo.has(app.strings.StringDecoder2.decode(new byte[] {}, 17))){
                jo.getString(app.strings.StringDecoder2.decode(new byte[] {}, 147));
            }
            if(jo.has(app.strings.StringDecoder2.decode(new byte[] {}, 161))){
                jo.getString(app.strings.ByteStringDecoder.decode(new byte[] {}, 217));
            }
            if(jo.has(app.strings.ByteStringDecoder.decode(new byte[] {}, 178))){
                jo.getString(app.strings.StringDecoder2.decode(new byte[] {}, 228));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return b6 && b4 && b5;
    }

    /**
     * Looks for an exact name match among the asset root entries before opening the file. The
     * whole stream is read with one read call into a buffer sized by available(), then decoded as
     * UTF-8. Returns null when the asset is absent or on an IOException.
     */
    public static String readAssetConfig(Context context) {
        final String cfgName = app.strings.ByteStringDecoder.decode(new byte[] {}, 12);
        try {
            String[] fileNames = context.getAssets().list("");
            boolean found = false;
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.equals(cfgName)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream is = context.getAssets().open(cfgName);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Parses a fixed-name XML file in the app's internal files directory and returns the text of
     * the first element with a given tag anywhere under the root. A missing file, a parse error or
     * any other exception is swallowed and gives null.
     */
    public static String readXmlConfig(Context context) {
        String cfgfilepath = context.getFilesDir().getAbsolutePath() + File.separator + app.strings.StringDecoder2.decode(new byte[] {}, 211);
        File file = new File(cfgfilepath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        FileInputStream is = null;
        try{
            is = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getElementsByTagName(app.strings.StringDecoder2.decode(new byte[] {}, 132));
            Element elecontent = (Element)nodes.item(0);
            if(elecontent!=null){
                return elecontent.getTextContent();
            }
        }catch (Exception e){
        }
        return null;
    }
    /**
     * The asset config wins only if it parsed and is enabled. Otherwise any parsed XML config
     * wins, whatever its flag. If the XML config also fails, the asset result is returned: a
     * disabled config if it parsed, or null if neither parsed.
     */
    public static AppConfig load(Context context){
        String assetstr = readAssetConfig(context);
        AppConfig cfg = AppConfig.parse2(assetstr);
        if(cfg!=null && cfg.enabled){
            return cfg;
        }
        String filegsstr = readXmlConfig(context);
        AppConfig cfg2 = AppConfig.parse2(filegsstr);
        if(cfg2!=null) return cfg2;
        return cfg;
    }

    /**
     * Both names must be non-empty. Group names are compared after toLowerCase in the default
     * locale. The first matching group's lookup result is returned even if it is null, and later
     * groups with the same name are never searched.
     */
    public Item findItem(String groupname, String key){
        if(groups.size()>0){
            if(!TextUtils.isEmpty(groupname) && !TextUtils.isEmpty(key)){
                for(int i=0;i<groups.size();i++){
                    if(groups.get(i)!=null){
                        if(Group.getName(groups.get(i)).toLowerCase().equals(groupname.toLowerCase())){
                            return groups.get(i).findItem(key);
                        }
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Keeps running integer totals in a JSON array, one slot per position; addToCurrent sums into the
 * slot at index, advance moves on, and reset starts over.
 */
package app.json.counter;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayWriter {

    public JSONArray array = new JSONArray();
    public int index = 0;

    public JsonArrayWriter() { }

    // The argument is ignored; it only selects this constructor.
    public JsonArrayWriter(ConstructorAccess access) {
        this();
    }

    public void advance() { this.index++; }
    public void addToCurrent(int a) throws JSONException {
        // An unset slot reads as 0, so the first add stores a itself.
        int ret = this.array.optInt(this.index);
        this.array.put(this.index, ret + a);
    }

    public JSONArray getArray() { return this.array; }
    public void reset() {
        this.array = new JSONArray();
        this.index = 0;
    }
}

/*
 * Reads a JSON text's status code, message and count, then passes the same root object to the
 * subclass's parseBody; isSuccess holds only when the code read was 0.
 */
package app.net.http;

import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
    public int code = -1;
    public String message;
    public int count = 0;

    /**
     * Throws JSONException for text that is not a JSON object; absent fields fall back to -1, an
     * empty string and 0. parseBody runs here, before any subclass field initializers.
     */
    public BaseResponse(String data) throws JSONException {
        JSONObject root = new JSONObject(data);
        this.code = root.optInt(StringDecoder2.decode(new byte[]{}, 177), -1);
        this.message = root.optString(StringDecoder2.decode(new byte[]{}, 109), "");
        this.count = root.optInt(StringDecoder2.decode(new byte[]{}, 56), 0);
        this.parseBody(root);
    }

    public final int getCount() {
        return this.count;
    }

    public abstract void parseBody(JSONObject json);

    public abstract boolean isValid();

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final String getMessage() {
        return this.message;
    }
}

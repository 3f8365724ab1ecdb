package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.BaseResponse;

/**
 * A report server answer: the common code / message / count, and its optional details object.
 */
public class ParsedJson extends BaseResponse {
    private JSONObject details;

    public ParsedJson(String data) throws JSONException {
        super(data);
    }

    public static ParsedJson parse(String raw) throws JSONException {
        return new ParsedJson(raw);
    }

    @Override
    public void parseBody(JSONObject json) {
        details = json.optJSONObject("details");
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public JSONObject getDetails() {
        return details;
    }
}

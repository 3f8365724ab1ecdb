/*
 * Builds and sends one POST report for a payload record, then records the outcome as an analytics
 * event. start stores the context, record and start time in fields and only then calls
 * createCallback, because the overridden hooks for building the request, handling a failed
 * response and parsing the reply all read those fields. buildRequest puts six JSON sections into
 * one object and sends it as a single string parameter, with the record name and a fixed version
 * string beside it.
 */
package app.ad.request;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.http.ApiResult;
import app.net.http.BaseApiClient;
import app.net.http.HttpResponse;
import app.json.ParsedJson;
import app.json.PayloadRecord;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.analytics3.AnalyticsReporter;
import app.deviceinfo.ReportManager;
import app.device.info.DeviceInfoCollector;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask extends BaseApiClient<ParsedJson> {

    public PayloadRecord config;
    public Context context;
    public long startTime;

    public ReportTask(String api) {
        super(api);
    }

    @Override
    public String getLogTag() {
        return StringDecoder2.decode(new byte[]{}, 138);
    }

    /**
     * Returns the request result unchanged and reports only when it is non-null, picking one of
     * three outcomes. Elapsed time in each branch is measured from the startTime set here.
     */
    public ApiResult<ParsedJson> start(Context ctx, PayloadRecord payload) {
        this.context = ctx;
        this.config = payload;
        this.startTime = System.currentTimeMillis();
        ApiResult<ParsedJson> result = createCallback();
        if (result != null) {
            String name;
            long elapsedMs;
            String fieldName;
            String value;
            String detail;
            // Report success, a non-zero count from the response, or the error kind
            if (result.isSuccess()) {
                name = config.name;
                elapsedMs = System.currentTimeMillis() - startTime;
                fieldName = ByteStringDecoder.decode(new byte[]{}, 94);
                value = StringDecoder2.decode(new byte[]{}, 43);
                detail = "";
            } else if (result.getData() != null && ((ParsedJson) result.getData()).getCount() != 0) {
                name = config.name;
                elapsedMs = System.currentTimeMillis() - startTime;
                detail = "" + ((ParsedJson) result.getData()).getCount();
                fieldName = ByteStringDecoder.decode(new byte[]{}, 3);
                value = StringDecoder2.decode(new byte[]{}, 227);
            } else {
                name = config.name;
                elapsedMs = System.currentTimeMillis() - startTime;
                // Otherwise the detail is the error's enum name.
                detail = result.getError().name();
                fieldName = ByteStringDecoder.decode(new byte[]{}, 27);
                value = ByteStringDecoder.decode(new byte[]{}, 88);
            }
            AnalyticsReporter.reportEvent(name, fieldName, value, elapsedMs, detail);
        }
        return result;
    }

    /**
     * Reads the context field, so start must have set it before this runs.
     */
    public ApiResult<ParsedJson> createCallback() {
        return request(context, StringDecoder2.decode(new byte[]{}, 33), ByteStringDecoder.decode(new byte[]{}, 78));
    }

    @Override
    public void onResponse(HttpResponse response, long elapsedMs) {
        // Base handling runs first; the extra warning and event fire only for a non-null response
        // that reports failure, with its message appended to the detail.
        super.onResponse(response, elapsedMs);
        if (response != null && !response.isSuccess()) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 80), ByteStringDecoder.decode(new byte[]{}, 80));
            AnalyticsReporter.reportEvent(config.name, StringDecoder2.decode(new byte[]{}, 203), ByteStringDecoder.decode(new byte[]{}, 174), System.currentTimeMillis() - elapsedMs, ByteStringDecoder.decode(new byte[]{}, 165) + response.getMessage());
        }
    }

    @Override
    public ParsedJson parseJson(String raw) {
        try {
            ParsedJson result = ParsedJson.parse(raw);
            // Only a successful reply with a details object changes the analytics switch, and a
            // missing flag leaves reporting enabled because optBoolean defaults to true here.
            if (result.isSuccess() && result.getDetails() != null) {
                AnalyticsReporter.setEnabled(result.getDetails().optBoolean(ByteStringDecoder.decode(new byte[]{}, 101), true));
            }
            return result;
        } catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 219), ByteStringDecoder.decode(new byte[]{}, 138), ex);
            AnalyticsReporter.reportEvent(config.name, StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 252), System.currentTimeMillis() - startTime, ex.getMessage());
            return null;
        }
    }

    @Override
    public HttpRequest buildRequest() {
        // Every part of the body is built inside one try, so any failure is logged and the request
        // is still returned, possibly without some or all of its parameters.
        HttpRequest request = HttpRequest.a(apiName);
        request.a(HttpRequest.Method.POST);
        try {
            JSONObject payload = new JSONObject();
            payload.put(ByteStringDecoder.decode(new byte[]{}, 27), buildDeviceInfo());
            payload.put(ByteStringDecoder.decode(new byte[]{}, 134), ReportManager.buildFullJson(context));
            payload.put(ByteStringDecoder.decode(new byte[]{}, 209), ReportManager.buildDeviceJson(context));
            payload.put(StringDecoder2.decode(new byte[]{}, 255), buildEventArray());
            payload.put(ByteStringDecoder.decode(new byte[]{}, 130), buildStatusJson());
            payload.put(StringDecoder2.decode(new byte[]{}, 215), DeviceInfoCollector.collectInfo(context));
            // The six sections travel as one serialized JSON string, not as separate parameters.
            request.b(ByteStringDecoder.decode(new byte[]{}, 106), payload.toString());
            request.b(StringDecoder2.decode(new byte[]{}, 58), config.name);
            // String.valueOf(2.1) yields "2.1".
            request.b(ByteStringDecoder.decode(new byte[]{}, 205), String.valueOf(2.1));
            request.a(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 134));
            // When verbose logging is on, both the raw payload and the built request are logged.
            if (AppState.isVerboseLog()) {
                Logger.debugAll(ByteStringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 40), payload.toString());
                Logger.debugAll(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 199), request.toString());
            }
        } catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 119), ex);
        }
        return request;
    }

    /**
     * Holds a single event with the record's name and version; if building it throws, the empty
     * array is returned instead.
     */
    public final JSONArray buildEventArray() {
        JSONArray events = new JSONArray();
        try {
            JSONObject event = new JSONObject();
            event.put(StringDecoder2.decode(new byte[]{}, 195), config.name);
            event.put(StringDecoder2.decode(new byte[]{}, 92), config.version);
            events.put(event);
        } catch (Exception ex) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 216), ex);
        }
        return events;
    }

    /**
     * Adds one fixed key to the hardware JSON; a JSONException here propagates into buildRequest's
     * catch and stops the body from being built.
     */
    public final JSONObject buildDeviceInfo() throws JSONException {
        JSONObject info = ReportManager.buildHardwareJson(context);
        info.put(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 98));
        return info;
    }

    /**
     * Holds one fixed pair; a failure is ignored and an empty object is returned.
     */
    public final JSONObject buildStatusJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder2.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 171));
        } catch (Exception ignored) {
        }
        return obj;
    }
}

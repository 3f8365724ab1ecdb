/*
 * Runs one request-response cycle for an API whose subclasses supply the request, the log tag and
 * the JSON parser. execute stores the host and key, builds the request, adds a user-agent header,
 * signs it, sends it through a RequestExecutor, then reads the body as text and classifies the
 * parsed result. Any exception in that sequence becomes an EXCEPTION result instead of
 * propagating. hostName and appKey are instance state set by each execute call, and signRequest
 * depends on execute having stored them first.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.util.Logger;
import app.ad.util.UuidGenerator;
import app.device.util.StreamUtils;
import app.network.util.SignedQueryBuilder;

import org.json.JSONObject;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public abstract class BaseApiClient<T extends BaseResponse> {
    public final String apiName;
    public String hostName;
    public String appKey;

    public abstract HttpRequest buildRequest();

    public abstract String getLogTag();

    public abstract T parseJson(String str);

    /**
     * TextUtils.isEmpty rejects both null and empty names.
     */
    public BaseApiClient(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 58));
        }
        this.apiName = apiName;
        System.currentTimeMillis();
    }

    /**
     * Hook called after sending with the time taken just before the send, so an override can
     * compute elapsed time; the default does nothing.
     */
    public void onResponse(HttpResponse response, long timeMillis) {
    }

    /**
     * Passes null through so signRequest can log the missing request instead of failing here.
     */
    public final HttpRequest addUserAgent(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        httpRequest.b(StringDecoder2.decode(new byte[]{}, 25), getUserAgent());
        return httpRequest;
    }

    public final String getUserAgent() {
        return UuidGenerator.randomId();
    }

    public final String getLogPrefix() {
        return getLogTag() + ByteStringDecoder.decode(new byte[]{}, 243) + ByteStringDecoder.decode(new byte[]{}, 215);
    }

    /**
     * Signs only when the request, hostName and appKey are all present; otherwise it logs a
     * warning and leaves the request unsigned.
     */
    public final void signRequest(HttpRequest httpRequest) {
        if (httpRequest == null) {
            Logger.warn(getLogPrefix(), StringDecoder2.decode(new byte[]{}, 155));
        } else if (TextUtils.isEmpty(this.hostName) || TextUtils.isEmpty(this.appKey)) {
            Logger.warn(getLogPrefix(), ByteStringDecoder.decode(new byte[]{}, 143));
        } else {
            httpRequest.b(StringDecoder2.decode(new byte[]{}, 250), this.hostName);
            // The signature header value is computed by SignedQueryBuilder from three values read
            // off the request plus appKey.
            httpRequest.b(ByteStringDecoder.decode(new byte[]{}, 105), SignedQueryBuilder.buildSignedQuery(httpRequest.c(), httpRequest.e(), httpRequest.f(), this.appKey));
        }
    }

    /**
     * Returns null for a missing response, missing body or unreadable stream; bytes are decoded
     * with the platform default charset and the whole body is logged.
     */
    public final String readResponseBody(HttpResponse httpResponse) {
        if (httpResponse == null || httpResponse.getBody() == null) {
            return null;
        }
        byte[] readBytes = StreamUtils.readBytes(httpResponse.getBody());
        if (readBytes == null) {
            return null;
        }
        String str = new String(readBytes);
        String logPrefix = getLogPrefix();
        Logger.info(logPrefix, String.format(StringDecoder2.decode(new byte[]{}, 172), new Object[]{str}));
        return str;
    }

    /**
     * Checks run in order: an empty body gives NULL_RESPONSE, a null parse INVALID_RESPONSE, a
     * reported failure SERVER, and a failed isValid NO_CONTENT. SERVER and NO_CONTENT keep the
     * parsed object so callers can inspect it.
     */
    public final ApiResult<T> parseResponse(HttpResponse httpResponse) {
        String readResponseBody = readResponseBody(httpResponse);
        if (TextUtils.isEmpty(readResponseBody)) {
            Logger.warn(getLogPrefix(), StringDecoder2.decode(new byte[]{}, 50));
            return ApiResult.ofError(Error.NULL_RESPONSE);
        }
        T parseJson = parseJson(readResponseBody);
        if (parseJson == null) {
            Logger.warn(getLogPrefix(), ByteStringDecoder.decode(new byte[]{}, 174));
            return ApiResult.ofError(Error.INVALID_RESPONSE);
        } else if (!parseJson.isSuccess()) {
            Logger.warn(getLogPrefix(), StringDecoder2.decode(new byte[]{}, 152) + parseJson.getMessage());
            return ApiResult.ofDataAndError(parseJson, Error.SERVER);
        } else if (!parseJson.isValid()) {
            Logger.warn(getLogPrefix(), ByteStringDecoder.decode(new byte[]{}, 203));
            return ApiResult.ofDataAndError(parseJson, Error.NO_CONTENT);
        } else {
            return ApiResult.ofData(parseJson);
        }
    }

    public final ApiResult<T> execute(RequestExecutor requestExecutor, Context context, String str, String str2) {
        HttpResponse execute;
        try {
            this.hostName = str;
            this.appKey = str2;
            HttpRequest buildRequest = buildRequest();
            HttpRequest addUserAgent = addUserAgent(buildRequest);
            signRequest(addUserAgent);
            String logPrefix = getLogPrefix();
            // If buildRequest returned null, calling toString here throws and the catch turns it
            // into an EXCEPTION result.
            Logger.info(logPrefix, StringDecoder2.decode(new byte[]{}, 35) + addUserAgent.toString());
            // Taken right before sending and handed to onResponse.
            long currentTimeMillis = System.currentTimeMillis();
            execute = requestExecutor.execute(addUserAgent);
            onResponse(execute, currentTimeMillis);
            return parseResponse(execute);
        } catch (Exception e) {
            String logPrefix2 = getLogPrefix();
            Logger.error(logPrefix2, StringDecoder2.decode(new byte[]{}, 112), e);
            return ApiResult.ofError(Error.EXCEPTION);
        }
    }

    /**
     * Every call sends through a newly created HttpRequestExecutor.
     */
    public final ApiResult<T> requestWithParams(Context context, String str, String str2, JSONObject jSONObject) {
	return execute(new HttpRequestExecutor(), context, str, str2);
    }

    public final ApiResult<T> request(Context context, String str, String str2) {
        return requestWithParams(context, str, str2, null);
    }
}

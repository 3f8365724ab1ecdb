/*
 * Wraps one OkHttpClient for blocking and queued HTTP calls that report their results as
 * HttpResponse objects. getInstance lazily builds the shared manager, and its constructor uses
 * three NotificationSettings values as the connect, read and write timeouts in seconds and
 * disables proxies. The blocking methods run on the caller's thread and return an HttpResponse; if
 * the call throws, the response keeps whatever was set before that point. getFormAsync and
 * executeAsync enqueue the call and report through HttpRequester.Callback. buildUrl appends a
 * parameter map to the url for the GET and form calls.
 */
package app.eventbus.http;

import app.config2.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {

    public static String TAG = "HttpClientManager";
    public static HttpClientManager instance;
    /**
     * Guards creation in getInstance, so two threads that both pass the outer null check do not
     * each construct a manager.
     */
    public static ReentrantLock lock = new ReentrantLock();


    /**
     * Placed in the HttpResponse by the async failure callbacks, so it differs both from any real
     * HTTP status and from HttpResponse's default of 500.
     */
    public static int DEFAULT_ERROR_CODE = -1;

    public OkHttpClient client;
    public NotificationSettings config;

    public static String getTag() {
        return TAG;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, made under the
     * lock, stops a thread that waited on the lock from creating a second manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public HttpClientManager() {
        // An exception anywhere in this setup is swallowed, leaving client null; later calls then
        // throw inside their own try blocks.
        try {
            this.config = new NotificationSettings();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(this.config.maxTitleLength, TimeUnit.SECONDS);
            builder.readTimeout(this.config.maxBodyLength, TimeUnit.SECONDS);
            builder.writeTimeout( this.config.maxSummaryLength, TimeUnit.SECONDS);
            // NO_PROXY makes every connection go direct, ignoring any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        } catch (Exception e) {
        }
    }

    /**
     * Blocking GET with no parameters; as in getForm, the response body text ends up in
     * contentType.
     */
    public HttpResponse get(String str) {
        return getForm(str, null);
    }





    /**
     * Blocking POST of raw bytes with a media type parsed from decoded text; it goes through
     * execute2, so the reply body comes back as text in contentType.
     */
    public HttpResponse postBytes(String str, byte[] bytes) {
        return execute2(str,  RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 248)), bytes));

    }

    /**
     * The parameters travel only in the url query built by buildUrl, and the request body is
     * empty. Unlike the other blocking calls, this one stores the raw response bytes with setBody
     * and leaves contentType at its default.
     */
    public HttpResponse postForm(String str, Map<String, String> map) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(str, map));
        builder.post(RequestBody.create(null, new byte[0]));
        Request build = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            // execute() blocks until the reply arrives, so this must not run on the Android main
            // thread. Any exception, including a network error, is printed, and the partly filled
            // response is returned.
            Response execute = this.client.newCall(build).execute();
            httpResponse.setStatusCode(execute.code());
            httpResponse.setMessage(execute.message());
            httpResponse.setBody(execute.body().bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }








    /**
     * Queues a GET whose url comes from buildUrl and returns at once. The outcome is delivered on
     * an OkHttp worker thread rather than the main thread, so callback code that touches the UI
     * has to post back to the main thread itself.
     */
    public void getFormAsync(String str, Map<String, String> map, final HttpRequester.Callback callback, String tag) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(str, map));
            builder.tag(tag);
            builder.get();
            Request  out = builder.build();
            // Each call gets its own HttpResponse, which the anonymous callback captures and fills
            // in whichever of onResponse or onFailure runs.
            final HttpResponse httpResponse = new HttpResponse();
            this.client.newCall(out).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.logWarn(HttpClientManager.getTag(), ByteStringDecoder.decode(new byte[]{}, 123) + response.toString());
                    if (callback != null) {
                        httpResponse.setStatusCode(response.code());
                        httpResponse.setMessage(response.message());
                        // The body text is stored through setContentType, as in getForm and
                        // execute2; when callback is null the body is never read.
                        httpResponse.setContentType(response.body().string());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.logWarn(HttpClientManager.getTag(), StringDecoder2.decode(new byte[]{}, 218) + e.toString());
                    if (callback != null) {
                        // A failure reports DEFAULT_ERROR_CODE (-1) together with the exception
                        // message, so callers can tell a transport failure from an HTTP error
                        // status.
                        httpResponse.setStatusCode(HttpClientManager.DEFAULT_ERROR_CODE);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Blocking POST of a prepared body, shared by postBytes, postString and
     * HttpRequester.executeRequest. It logs the url and the body description first. On an
     * exception it logs only the message and returns the response with default or partly set
     * fields.
     */
    public HttpResponse execute2(String str,RequestBody httpContent) {

        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 77) + str + ByteStringDecoder.decode(new byte[]{}, 10) + httpContent.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(str);
        builder.post(httpContent);
        final Request build = builder.build();
        final HttpResponse httpResponse = new HttpResponse();
        try {
            Response execute = this.client.newCall(build).execute();
            httpResponse.setStatusCode(execute.code());
            httpResponse.setMessage(execute.message());
            httpResponse.setContentType(execute.body().string());
        } catch (Exception e) {
            LogUtils.logDebug(TAG, e.getMessage());
        }
        return httpResponse;
    }


    // Appends the map entries to the url.
    public final String buildUrl(String str, Map<String, String> map) {
        // A null map returns the url unchanged, which is how get and post send requests without
        // parameters.
        if (map == null) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The first entry gets its own leading separator only when str lacks a decoded marker
            // text; otherwise every entry, the first included, uses the separator pair below. For
            // example, with a map of a=1 and b=2 and a url without the marker, a gets the
            // first-entry separator and b the other one. Order follows the map's iteration order,
            // and keys and values are appended without url encoding.
            if (first && !str.contains(ByteStringDecoder.decode(new byte[]{}, 242))) {
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 206));
                stringBuilder.append(entry.getKey());
                stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 191));
                stringBuilder.append(entry.getValue());
                first = false;
                continue;
            }
            stringBuilder.append(StringDecoder2.decode(new byte[]{}, 172));
            stringBuilder.append(entry.getKey());
            stringBuilder.append(StringDecoder2.decode(new byte[]{}, 185));
            stringBuilder.append(entry.getValue());
        }
        return stringBuilder.toString();
    }

    public HttpResponse post(String str) {
        return postForm(str, null);
    }

    /**
     * Blocking POST of text with a media type parsed from decoded text; the result comes from
     * execute2.
     */
    public HttpResponse postString(String str, String text) {
        return execute2(str, RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 46)), text));
    }

    /**
     * Queued counterpart of postString; the result reaches callback through executeAsync.
     */
    public void postStringAsync(String str, String text, HttpRequester.Callback callback, String tag) {
        executeAsync(str, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 25)), text), callback, tag);
    }

    /**
     * Blocking GET shared by get and HttpRequester.get. It copies the code, the message and the
     * body text, the last through setContentType.
     */
    public HttpResponse getForm(String str, Map<String, String> map) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(str, map));
        builder.get();
        Request  out = builder.build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response execute = this.client.newCall(out).execute();
            httpResponse.setStatusCode(execute.code());
            httpResponse.setMessage(execute.message());
            httpResponse.setContentType(execute.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * Queued POST that logs the url and the body description, then enqueues the request with the
     * tag. An exception while building or enqueuing, such as a malformed url rejected by
     * Request.Builder.url, is swallowed, and in that case callback is never invoked.
     */
    public final void executeAsync(String str, RequestBody httpContent,  final HttpRequester.Callback callback, String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 180));
        stringBuilder.append(str);
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 171));
        stringBuilder.append(httpContent.toString());
        String sb = stringBuilder.toString();
        LogUtils.logWarn(TAG, sb);
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(str);
            builder.post(httpContent);
            builder.tag(tag);
            Request httpRequest = builder.build();

            final HttpResponse httpResponse = new HttpResponse();
            // Fills its HttpResponse the same way as getFormAsync, including DEFAULT_ERROR_CODE on
            // failure.
            this.client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.logWarn(HttpClientManager.getTag(), ByteStringDecoder.decode(new byte[]{}, 152) + response.toString());
                    if (callback != null) {
                        httpResponse.setStatusCode(response.code());
                        httpResponse.setMessage(response.message());
                        httpResponse.setContentType(response.body().string());
                        callback.onResponse(httpResponse);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.logWarn(HttpClientManager.getTag(), StringDecoder2.decode(new byte[]{}, 9) + e.toString());
                    if (callback != null) {
                        httpResponse.setStatusCode(HttpClientManager.DEFAULT_ERROR_CODE);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResponse(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}

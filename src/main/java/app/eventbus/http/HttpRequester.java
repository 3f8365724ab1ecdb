/*
 * Thin facade over the shared HttpClientManager for blocking GET and POST calls. The constructor
 * makes sure the manager singleton exists. executeRequest logs the request and hands the body to
 * HttpClientManager.execute2, and get falls back to a default HttpResponse when getForm throws.
 */
package app.eventbus.http;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class HttpRequester {

    public interface Callback {
        void onResponse(HttpResponse httpResponse);
    }

    public HttpRequester() {
        new NotificationSettings();
        ensureInitialized();
    }

    public final HttpResponse executeRequest(String str, RequestBody httpContent) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 44));
        stringBuilder.append(str);
        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 208));
        stringBuilder.append(httpContent.toString());
        Log.i(ByteStringDecoder.decode(new byte[]{}, 15), stringBuilder.toString());
        // execute2 logs the request again and catches exceptions from the network call, so a
        // response is returned even when the request fails.
        return HttpClientManager.getInstance().execute2(str, httpContent);
    }

    public HttpResponse post(String str, String text) {
        return executeRequest(str,
                RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 243)), text));
    }

    public final void ensureInitialized() {
        HttpClientManager.getInstance();
    }


    public HttpResponse get(String str, Map<String, String> map) {
        try {
            return HttpClientManager.getInstance().getForm(str, map);
        } catch (Exception e) {
            // The default response carries status 500 and an empty message, so the caller sees a
            // failed result instead of an exception.
            return new HttpResponse();
        }
    }

    public HttpResponse get(String str) {
        // Passing null parameters makes buildUrl leave the url untouched.
        return get(str, null);
    }
}

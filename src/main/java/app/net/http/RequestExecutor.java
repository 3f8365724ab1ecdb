/*
 * Sends an HttpRequest and returns its HttpResponse.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface RequestExecutor {
    HttpResponse execute(HttpRequest request);
}

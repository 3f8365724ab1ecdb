/*
 * Holds an HTTP status code, status message and body stream. isSuccess accepts only status 200, so
 * other 2xx codes count as failure, and the body stream is handed out as-is for callers to read.
 */
package app.net.http;

import java.io.InputStream;

public class HttpResponse {
    public InputStream body;
    public String message;
    public int statusCode;

    public HttpResponse(int statusCode, String message, long length, InputStream body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public InputStream getBody() {
        return this.body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isSuccess() {
        return this.statusCode == 200;
    }

    public String getMessage() {
        return this.message;
    }
}

/*
 * Mutable holder for one HTTP result, filled in by HttpClientManager. Most calls store the
 * response text through setContentType and leave body null, while postForm stores the raw bytes in
 * body. Fields that are never set keep the constructor's defaults.
 */
package app.eventbus.http;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class HttpResponse {
    public byte[] body;
    public String contentType;
    public String message;
    public int statusCode;
    public long timeMillis;

    /**
     * Defaults are status 500, empty message and contentType, timeMillis 0 and a null body, so a
     * response whose request threw before any setter ran still reads as a server error.
     */
    public HttpResponse() {
        int i = 500;
        statusCode = i;
        String str = "";
        message = str;
        contentType = str;
        timeMillis = 0;


    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void setContentType(String str) {
        this.contentType = str;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public String getMessage() {
        return this.message;
    }

    public void setBody(byte[] bytes) {
        this.body = bytes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a one-line description by joining decoded label texts with contentType,
        // statusCode, timeMillis and message; body is not included.
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 211));
        stringBuilder.append(contentType);
        stringBuilder.append('\'');
        stringBuilder.append(ByteStringDecoder.decode(new byte[]{}, 112));
        stringBuilder.append(statusCode);
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 183));
        stringBuilder.append(timeMillis);
        stringBuilder.append(StringDecoder2.decode(new byte[]{}, 208));
        stringBuilder.append(message);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}

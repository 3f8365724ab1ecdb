/*
 * Holds the outcome of an API call as a parsed payload, an Error, or both. The static factories
 * just wrap the three constructors, and isSuccess treats a result as good only when data is
 * present and no error is set.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class ApiResult<T> {
    public final T data;
    public final Error error;

    public ApiResult(Error error) {
        this.data = null;
        this.error = error;
    }

    public ApiResult(T data) {
        this.data = data;
        this.error = null;
    }

    public ApiResult(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> ApiResult<T> ofError(Error error) {
        return new ApiResult(error);
    }

    public static <T> ApiResult<T> ofData(T data) {
        return new ApiResult(data);
    }

    public static <T> ApiResult<T> ofDataAndError(T data, Error error) {
        return new ApiResult(data, error);
    }

    public T getData() {
        return this.data;
    }

    /**
     * A server reply kept alongside an error, as ofDataAndError produces, still counts as a
     * failure here.
     */
    public boolean isSuccess() {
        return this.data != null && this.error == null;
    }

    public Error getError() {
        return this.error;
    }
}

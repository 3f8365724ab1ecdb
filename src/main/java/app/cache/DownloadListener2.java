/*
 * Callback for the outcome of one url download, with a status on error.
 */
package app.cache;

public interface DownloadListener2 {
    void onSuccess(String url);
    void onError(String url, int status);
}

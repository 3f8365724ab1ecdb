/*
 * Base class for downloaders. Subclasses implement enqueue and report each outcome through
 * reportSuccess or reportError, which forward it to the registered listener when one is set.
 */
package app.cache;

public abstract class BaseDownloader {

    public DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void reportSuccess(String url) {
        // The field is read into a local once, so a concurrent setListener(null) between the null
        // check and the call cannot cause a null dereference.
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onSuccess(url);
        }
    }

    public void reportError(String url, int status) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onError(url, status);
        }
    }

    public abstract void enqueue(String url, String filePath, boolean onlyRetryForWifi);
}

/*
 * Storage that DownloadManager2 consults for file paths, url keys and download results.
 */
package app.cache;

public interface KeyValueStore {

    String resolveFilePath(String url);

    boolean markUrl(String url, boolean flag);

    String resolveUrl(String url);
}

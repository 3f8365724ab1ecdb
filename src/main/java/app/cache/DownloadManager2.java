/*
 * Coordinates url downloads on top of a BaseDownloader and a KeyValueStore, and passes results on
 * to registered observers. request skips empty urls and urls already in flight, records the url in
 * downloadingUrls, and hands the downloader the store's file path for it. The constructor installs
 * listener on the downloader. On completion the listener clears the in-flight entry and records
 * the outcome in the store. Observers hear of success only when the store's markUrl returns true.
 */
package app.cache;

import android.text.TextUtils;

import app.ad.util.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadManager2 {

    public List<String> downloadingUrls;
    public KeyValueStore store;
    public BaseDownloader downloader;
    /**
     * Iteration in the notify methods runs over a snapshot, so an observer may add or remove
     * observers from inside a callback without a ConcurrentModificationException.
     */
    public CopyOnWriteArraySet<DownloadObserver> observers;

    public DownloadManager2(KeyValueStore store, BaseDownloader downloader) {
        this.store = store;
        this.downloader = downloader;
        downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
        observers = new CopyOnWriteArraySet<>();
        // listener is already non-null here even though it is declared below, because field
        // initializers run before the constructor body.
        this.downloader.setListener(listener);
    }

    public DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onSuccess(String url) {
            downloadingUrls.remove(url);
            // A finished download counts as a success only if the store accepts the mark;
            // otherwise observers receive onFailure for it.
            if (store.markUrl(url, true)) {
                notifySuccess(url);
            } else {
                notifyFailure(url);
            }
        }

        @Override
        public void onError(String url, int status) {
            downloadingUrls.remove(url);
            // The store's return value is not consulted here; observers receive onFailure in every
            // error case.
            store.markUrl(url, false);
            notifyFailure(url);
        }
    };

    public interface DownloadObserver {
        void onSuccess(String url);

        void onFailure(String url);
    }

    public synchronized void addObserver(DownloadObserver observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public final synchronized void notifySuccess(String url) {
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 126));
        for (DownloadObserver observer : observers) {
            if (observer != null)
                observer.onSuccess(url);
        }
    }

    public final synchronized void notifyFailure(String url) {
        Logger.error(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 55) + url);
        for (DownloadObserver observer : observers) {
            if (observer != null)
                observer.onFailure(url);
        }
    }

    public String resolveKey(String url) {
        // A null or empty url returns null without consulting the store.
        if (TextUtils.isEmpty(url)) return null;
        return store.resolveUrl(url);
    }

    public void load(String url) {
        request(url, false);
    }

    public synchronized void request(String url, boolean onlyRetryForWifi) {
        if (TextUtils.isEmpty(url)) return;
        // A repeat request for a url already in flight is dropped with no observer callback. The
        // url leaves the list only when the listener fires.
        if (downloadingUrls.contains(url)) {
            return;
        }
        downloadingUrls.add(url);
        Logger.debugAll(StringDecoder2.decode(new byte[]{}, 8));
        downloader.enqueue(url, store.resolveFilePath(url), onlyRetryForWifi);
    }
}

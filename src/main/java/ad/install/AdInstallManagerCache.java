/*
 * Keeps one download task per ad object in a process-wide singleton and starts each task's
 * download on first request. getOrCreateManager looks the ad up in a HashMap and creates a
 * DownloadTask when it is absent. It then wraps the caller's callback in a ListenerLogger, which
 * logs each event before forwarding it, and calls startDownload unless the task reports isStarted.
 * All callers share the map through getInstance.
 */
package ad.install;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.util.Logger;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class AdInstallManagerCache<T extends BaseAdInfo> {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * cache to other threads.
     */
    public static volatile AdInstallManagerCache instance;
    /**
     * Keyed by the ad object itself, so reuse depends on T's equals and hashCode; nothing in this
     * class removes entries.
     */
    public Map<T, DownloadTask> managers = new HashMap<>();

    /**
     * Decorator for InstallCallback: each event is logged first and then passed to the delegate
     * unchanged, on the calling thread.
     */
    public static class ListenerLogger implements InstallCallback {
        /**
         * Must be non-null, since every method calls it; getOrCreateManager only builds a wrapper
         * around a non-null callback.
         */
        public InstallCallback delegate;

        public ListenerLogger(InstallCallback installCallback) {
            this.delegate = installCallback;
        }

        @Override
        public void onDownloadStart(DownloadTask downloadTask) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 159));
            this.delegate.onDownloadStart(downloadTask);
        }

        @Override
        public void onInstallStatusCode(DownloadTask downloadTask, int i) {
            // An empty argument array, so debugAll logs the message with nothing to format into
            // it.
            Object[] args = new Object[0];
            String decode2 = StringDecoder2.decode(new byte[]{}, 28);
            Logger.debugAll(decode2, args);
            this.delegate.onInstallStatusCode(downloadTask, i);
        }

        @Override
        public void onDownloadCancel() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 210));
            this.delegate.onDownloadCancel();
        }

        @Override
        public void onInstallPause(DownloadTask downloadTask) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 133));
            this.delegate.onInstallPause(downloadTask);
        }

        @Override
        public void onDownloadFail(DownloadTask downloadTask, int i) {
            Object[] args = new Object[0];
            String decode2 = StringDecoder2.decode(new byte[]{}, 220);
            Logger.debugAll(decode2, args);
            this.delegate.onDownloadFail(downloadTask, i);
        }

        @Override
        public void onDownloadSuccess(DownloadTask downloadTask, String str) {
            Object[] args = new Object[0];
            String decode2 = StringDecoder.decode(new byte[]{}, 47);
            Logger.debugAll(decode2, args);
            this.delegate.onDownloadSuccess(downloadTask, str);
        }

        @Override
        public void onInstallFail(int i) {
            // Failures are logged at error level, with the status code appended to the message.
            Logger.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 73) + i);
            this.delegate.onInstallFail(i);
        }

        @Override
        public void onInstallStart() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 47));
            this.delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            Logger.debug(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 135));
            this.delegate.onInstallSuccess();
        }
    }

    /**
     * The first null check skips locking once the instance exists; the second stops two threads
     * that both saw null from each creating one.
     */
    public static AdInstallManagerCache getInstance() {
        if (instance == null) {
            synchronized (AdInstallManagerCache.class) {
                if (instance == null) {
                    instance = new AdInstallManagerCache<>();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached task for this ad, creating it with the given context only on the first
     * call for that key; later calls ignore the context.
     */
    public DownloadTask getOrCreateManager(Context context, T t, InstallCallback installCallback) {
        // A null callback yields no wrapper, so setListener is not called and the task's existing
        // listener is left as it was.
        ListenerLogger listenerLogger = installCallback != null ? new ListenerLogger(installCallback) : null;
        DownloadTask downloadTask = this.managers.get(t);
        if (downloadTask == null) {
            downloadTask = new DownloadTask(context);
            this.managers.put(t, downloadTask);
        }
        // The listener is set again on every call with a callback, so the task receives the most
        // recent caller's callback.
        if (listenerLogger != null) {
            downloadTask.setListener(listenerLogger);
        }
        // For example, a second call for the same ad returns the same task without calling
        // startDownload again, provided the task reports isStarted by then.
        if (!downloadTask.isStarted) {
            downloadTask.startDownload(t.getActionUrl(), t.getPackageName());
        }
        return downloadTask;
    }
}

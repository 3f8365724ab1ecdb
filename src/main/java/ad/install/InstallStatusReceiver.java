/*
 * Receives broadcasts for one install session and turns them into InstallCallback calls. onReceive
 * filters by a fixed action and by a key extra that must equal the key given to the constructor.
 * It then reads an event id and two result extras and, on ThreadPools.workerExecutor, routes the
 * event through a static dispatch method to the matching notify method. Each notify method logs
 * and, if a listener is set, calls one callback, always passing null for any DownloadTask or path
 * argument. The listener is shared state, set by setListener and cleared by clearListener.
 */
package ad.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ad.util.Logger;
import app.ad.util.ThreadPools;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

public class InstallStatusReceiver extends BroadcastReceiver {

    /**
     * Target of every notify call; it is read when the notify method runs on the worker thread, so
     * clearing it also stops callbacks for events still queued.
     */
    public InstallCallback listener;

    /**
     * Compared with the key extra of each broadcast; TextUtils.equals treats two nulls as equal,
     * so a null key accepts broadcasts that lack the extra.
     */
    public String key;

    public InstallStatusReceiver(String key) {
        this.key = key;
    }


    /**
     * Only way to remove the listener, since setListener ignores null.
     */
    public void clearListener(){
        listener = null;
    }

    /**
     * Reached for event id -3 with the download result as argument, which is forwarded to
     * onInstallFail; a broadcast with event -3 and result 7 ends in onInstallFail(7).
     */
    public final void notifyProgress(final int progress) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 31));
        if (listener != null) {
            listener.onInstallFail(progress);
        }
    }

    /**
     * Reached for event id 2; calls onDownloadSuccess with both task and path null.
     */
    public final void notifyInfo() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 2));
        if (listener != null) {
            listener.onDownloadSuccess(null, null);
        }
    }

    /**
     * Reached for event id 5 with result -2; the code is the status extra, which is
     * Integer.MIN_VALUE if the broadcast lacked it.
     */
    public final void notifyStatusCode(final int code) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 102));
        if (listener != null) {
            listener.onInstallStatusCode(null, code);
        }
    }

    /**
     * Reached for event id 1 and calls onDownloadStart with a null task.
     */
    public final void notifyCancel() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 188));
        if (listener != null) {
            listener.onDownloadStart(null);
        }
    }

    /**
     * Reached for event id 3.
     */
    public final void notifyInstallStart() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 116));
        if (listener != null) {
            listener.onInstallStart();
        }
    }

    /**
     * Reached for event id 5 with result -3; calls onInstallPause with a null task.
     */
    public final void notifyPause() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 126));
        if (listener != null) {
            listener.onInstallPause(null);
        }
    }

    /**
     * Reached for event id 4.
     */
    public final void notifySuccess() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 54));
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    /**
     * Reached for event id -2 and passes the download result to onDownloadFail with a null task.
     */
    public final void notifyResult(final int download_result) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 112), ByteStringDecoder.decode(new byte[]{}, 222));
        if (listener != null) {
            listener.onDownloadFail(null, download_result);
        }
    }

    /**
     * Reached for event id -8.
     */
    public final void notifyReset() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 6), ByteStringDecoder.decode(new byte[]{}, 98));
        if (listener != null) {
            listener.onDownloadCancel();
        }
    }

    /**
     * A null argument is ignored, so any earlier listener stays in place.
     */
    public void setListener(InstallCallback listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no intent or an empty action are dropped before the action is compared
        // with the expected constant.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        //只处理指定的广播
        if (!StringDecoder2.decode(new byte[]{}, 45).equals(action)) {
            return;
        }
        final String bundleKey = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 241));
        // Broadcasts carrying another session's key are ignored, so several receivers can share
        // one action.
        if (!TextUtils.equals(key, bundleKey)) {
            return;
        }
        // Extras are read and callbacks run on the worker executor, so listener methods do not run
        // on the thread that called onReceive.
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Absent extras read as Integer.MIN_VALUE; an absent event id matches no case, so
                // nothing is dispatched.
                int event_id = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 3), Integer.MIN_VALUE);
                int status_code = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 61), Integer.MIN_VALUE);
                int download_result = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 235), Integer.MIN_VALUE);
                Logger.debugAll(StringDecoder2.decode(new byte[]{}, 45), new Object[]{});
                // Event ids not listed here fall through the switch with no callback.
                switch (event_id) {
                    case -8:
                        dispatchReset(InstallStatusReceiver.this);
                        break;
                    case -3:
                        dispatchProgress(InstallStatusReceiver.this, download_result);
                        break;
                    case -2:
                        dispatchResult(InstallStatusReceiver.this, download_result);
                        break;
                    case 1:
                        dispatchCancel(InstallStatusReceiver.this);
                        break;
                    case 2:
                        dispatchInfo(InstallStatusReceiver.this);
                        break;
                    case 4:
                        dispatchSuccess(InstallStatusReceiver.this);
                        break;
                    case 3:
                        dispatchInstallStart(InstallStatusReceiver.this);
                        break;
                    case 5:
                        // Event 5 is split by download result: -3 pauses, -2 reports the status
                        // code, and any other result is dropped.
                        if (download_result == -3) {
                            dispatchPause(InstallStatusReceiver.this);
                        } else if (download_result == -2) {
                            dispatchStatusCode(InstallStatusReceiver.this, status_code);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Each static dispatch method only calls the matching notify method on the given receiver, so
     * the receiver must not be null.
     */
    public static void dispatchProgress(InstallStatusReceiver holder, int progress) {
        holder.notifyProgress(progress);
    }

    public static void dispatchStatusCode(InstallStatusReceiver holder, int code) {
        holder.notifyStatusCode(code);
    }

    public static void dispatchInfo(InstallStatusReceiver holder) {
        holder.notifyInfo();
    }

    public static void dispatchResult(InstallStatusReceiver holder, int download_result) {
        holder.notifyResult(download_result);
    }

    public static void dispatchCancel(InstallStatusReceiver holder) {
        holder.notifyCancel();
    }


    public static void dispatchInstallStart(InstallStatusReceiver holder) {
        holder.notifyInstallStart();
    }

    public static void dispatchPause(InstallStatusReceiver holder) {
        holder.notifyPause();
    }

    public static void dispatchSuccess(InstallStatusReceiver holder) {
        holder.notifySuccess();
    }

    public static void dispatchReset(InstallStatusReceiver holder) {
        holder.notifyReset();
    }
}

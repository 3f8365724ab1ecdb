/*
 * Routes android Message objects from the Handler queue to registered Listener callbacks. The
 * single shared instance is created when SingletonHolder is first initialized and is bound to the
 * main Looper, so queued messages reach handleMessage and the listeners on the main thread.
 * handleMessage forwards to dispatch only when at least one listener is registered; otherwise it
 * just logs.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.Vector;

public class MessageBus extends Handler {
    /**
     * Vector synchronizes add, remove and toArray individually, so listeners can be registered
     * from other threads without corrupting the list.
     */
    public Vector<Listener> listeners = new Vector<>();

    public static final String TAG = MessageBus.class.getSimpleName();

    public interface Listener {
        void onMessage(Message message);
    }

    public static MessageBus getInstance() {
        return MessageBus.SingletonHolder.getInstance();
    }

    private MessageBus() {
        super(Looper.getMainLooper());
        Log.e(TAG, ByteStringDecoder.decode(new byte[]{}, 127));

    }

    public static class SingletonHolder {
        public static final MessageBus INSTANCE = new MessageBus();

        public static MessageBus getInstance() {
            return INSTANCE;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getListenerCount() > 0) {
            dispatch(msg);
        } else {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 186));

        }
    }

    // Listeners are notified from the last registered to the first.
    public final void dispatch(Message msg) {
        // Snapshotting into an array means a listener that adds or removes listeners inside
        // onMessage does not change the current pass and cannot cause a
        // ConcurrentModificationException.
        Object[] listeners = this.listeners.toArray();
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((Listener) listeners[i]).onMessage(msg);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }
}

/*
 * Keeps a process-wide string map, shared by every instance through the static values field, and
 * manages at most one install-status receiver per instance. register creates a receiver for a
 * package, attaches the callback and registers it for a single action. unregister detaches the
 * listener and unregisters the receiver, and logs any failure instead of throwing it.
 */
package app.receiver;

import android.content.Context;
import android.content.IntentFilter;

import ad.install.InstallCallback;
import ad.install.InstallStatusReceiver;

import app.ad.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.ConcurrentHashMap;

public class ReceiverManager {
    /**
     * Because the map is static, entries put through one manager can be read through any other.
     */
    public static ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public Context context;
    public InstallStatusReceiver receiver;

    public ReceiverManager(Context context) {
        this.context = context;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void remove(String keys) {
        values.remove(keys);
    }

    public void unregister() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 230));
        try {
            if (receiver != null) {
                receiver.clearListener();
                context.unregisterReceiver(receiver);
                // Clearing the field lets a later register call create a fresh receiver.
                receiver = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 47), e);
        }
    }

    /**
     * ConcurrentHashMap throws NullPointerException for a null key or value.
     */
    public void put(String k, String v) {
        values.put(k, v);
    }

    /**
     * 注册
     */
    public void register(String packageName, InstallCallback callback) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 160), ByteStringDecoder.decode(new byte[]{}, 56));
        // While a receiver is already registered, the new package name and callback are ignored.
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ByteStringDecoder.decode(new byte[]{}, 178));
        receiver = new InstallStatusReceiver(packageName);
        receiver.setListener(callback);
        context.registerReceiver(receiver, filter);
    }
}

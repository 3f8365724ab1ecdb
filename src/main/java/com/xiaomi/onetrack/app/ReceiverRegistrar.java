/*
 * Registers the shared ActionReceiver for two actions. init builds one instance whose constructor
 * queues a RegistrarInitTask on TaskExecutor with the application context, while register
 * registers at once with the given context.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance;
    /**
     * One receiver object is reused for every registration.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String logTag = ByteStringDecoder.decode(new byte[]{}, 238);

    private ReceiverRegistrar(Context context) {
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new RegistrarInitTask(this, applicationContext));
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later calls do nothing, whatever context they
        // pass.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 9));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 39));
        context.registerReceiver(receiver, intentFilter);
    }
}

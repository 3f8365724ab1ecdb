/*
 * Fetches one identifier string from a content provider on a background handler thread and passes
 * it back to the caller through shared static fields. A caller holds the lock, posts message 11
 * through sendRequest and waits up to 2000 ms. Meanwhile the worker queries ProviderReader, stores
 * the answer in pendingValue and notifies the lock. requestAndWait then moves a type-0 answer into
 * cachedValue, which getOuid returns on later calls. getInstance must run before anything else,
 * since it starts the worker, creates the reader and sets supported.
 */
package app.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ProviderClient {

    /**
     * instance and reader are created separately in getInstance; a null reader is what triggers
     * starting the worker thread and the support check.
     */
    public static volatile ProviderClient instance = null;
    public static volatile ProviderReader reader = null;
    public static Context appContext;
    public static HandlerThread handlerThread;
    public static Handler handler;
    /**
     * cachedValue holds the last type-0 answer and is returned by getOuid without a new query
     * while it is non-null; pendingValue is the slot the worker writes and requestAndWait clears.
     */
    public static String cachedValue;
    public static String pendingValue;
    public static ValueChangeObserver observerType1;
    public static ValueChangeObserver observerType2;
    public static ValueChangeObserver observerType0;
    public static boolean supported;
    /**
     * Guards the wait/notify handoff between requestAndWait and the worker's handler.
     */
    public static Object lock = new Object();

    // Decoded at class load; the results are not used.
    static {
        ByteStringDecoder.decode(new byte[]{}, 206);
        ByteStringDecoder.decode(new byte[]{}, 7);
        StringDecoder2.decode(new byte[]{}, 219);
        ByteStringDecoder.decode(new byte[]{}, 112);
        StringDecoder2.decode(new byte[]{}, 148);
        ByteStringDecoder.decode(new byte[]{}, 15);
        ByteStringDecoder.decode(new byte[]{}, 251);
        StringDecoder2.decode(new byte[]{}, 152);
    }

    /**
     * Calls a static method found by reflection that takes two Strings, passing key and a fixed
     * decoded string rather than defaultValue; defaultValue is returned only if the lookup or the
     * call throws.
     */
    public static String readSystemProperty(String key, String defaultValue) {
        String result = defaultValue;
        try {
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 135));
            Method method = clazz.getMethod(ByteStringDecoder.decode(new byte[]{}, 236),
                    new Class<?>[]{String.class , String.class});

            result = (String) method.invoke(clazz, new Object[]{key, ByteStringDecoder.decode(new byte[]{}, 17)});
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }

        return result;
    }

    /**
     * Each call creates a new thread and replaces handler; getInstance calls it only while reader
     * is null.
     */
    public static void startWorker() {

        handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 55));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 11:
                        int type = msg.getData().getInt(ByteStringDecoder.decode(new byte[]{}, 231));
                        String param = msg.getData().getString(StringDecoder2.decode(new byte[]{}, 162));
                        // Runs on the worker thread; the result, possibly null, is stored before
                        // notifying so the waiting caller sees it when it wakes.
                        setPendingValue(getReader().queryValue(type, param));
                        // The caller holds lock from before sending until it starts waiting, so
                        // this block cannot enter and notify before the wait has begun.
                        synchronized (getLock()) {
                            getLock().notify();
                        }
                        break;
                    default:
                        Log.e(StringDecoder2.decode(new byte[]{}, 112), ByteStringDecoder.decode(new byte[]{}, 185));
                        break;
                }
            }
        };
    }

    public static void checkSupported() {

        String s = readSystemProperty(ByteStringDecoder.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 204));
        // supported is true only when the returned value equals a fixed decoded string.
        supported = StringDecoder2.decode(new byte[]{}, 231).equals(s);
    }

    /**
     * The first call fixes appContext to that context's application context; later calls reuse the
     * existing instance.
     */
    public static ProviderClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ProviderClient.class) {
                appContext = context.getApplicationContext();
                instance = new ProviderClient();
            }
        }
        if (reader == null) {
            synchronized (ProviderClient.class) {
                appContext = context.getApplicationContext();
                startWorker();
                reader = new ProviderReader(appContext);
                checkSupported();
            }
        }
        return instance;
    }

    /**
     * Each type keeps one observer in its own static field, so registering a type again replaces
     * the reference. Types 1 and 2 append param to a base URI and watch only that URI; type 0
     * watches a fixed URI including its descendants; type 4 and unknown types register nothing.
     */
    public static void registerObserver(Context context, int type, String param) {

        switch (type) {
            case 1:
                observerType1 = new ValueChangeObserver(instance, 1, param);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(ByteStringDecoder.decode(new byte[]{}, 133) + param), false,
                                observerType1);
                break;
            case 2:
                observerType2 = new ValueChangeObserver(instance, 2, param);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(StringDecoder2.decode(new byte[]{}, 40) + param), false,
                                observerType2);
                break;
            case 0:
                observerType0 = new ValueChangeObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(ByteStringDecoder.decode(new byte[]{}, 1)), true, observerType0);
            case 4:
                break;
        }

    }

    public static Object getLock() {
        return lock;
    }

    public static ProviderReader getReader() {
        return reader;
    }

    public static String setPendingValue(String pendingValue) {
        ProviderClient.pendingValue = pendingValue;
        return pendingValue;
    }

    /**
     * Needs handler, so startWorker must have run; only types 1 and 2 put key into the bundle, and
     * the message is queued without waiting.
     */
    public final void sendRequest(int requestType, String key) {

        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(StringDecoder2.decode(new byte[]{}, 119), requestType);
        if (requestType == 1 || requestType == 2) {
            data.putString(ByteStringDecoder.decode(new byte[]{}, 1), key);
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Returns null without querying when unsupported. Otherwise the first call blocks up to 2000
     * ms, then registers the type-0 observer once; a null answer leaves cachedValue null, so the
     * next call queries again.
     */
    public String getOuid() {

        if (!isSupported()) {
            return null;
        }
        if (cachedValue != null) {
            return cachedValue;
        }
        requestAndWait(0, null);
        if (observerType0 == null) {
            registerObserver(appContext, 0, null);
        }
        return cachedValue;
    }

    /**
     * Holding lock while sending is what keeps the worker's notify from arriving before the wait.
     * A wake after less than 2000 ms counts as an answer; at 2000 ms or more the request is
     * treated as timed out and pendingValue is left unchanged.
     */
    public void requestAndWait(int requestType, String key) {

        synchronized (lock) {
            sendRequest(requestType, key);
            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((SystemClock.uptimeMillis() - start) < 2000) {
                switch (requestType) {
                    // Types 1 and 2 discard the answer and log only when it is null.
                    case 1:
                        if (pendingValue != null)
                            pendingValue = null;
                        else
                            Log.e(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 205));
                        break;
                    case 0:
                        // Only type 0 keeps the answer: a reply "abc" arriving after 300 ms
                        // becomes cachedValue, and pendingValue is cleared for the next request.
                        cachedValue = pendingValue;
                        pendingValue = null;
                        break;
                    case 2:
                        if (pendingValue != null)
                            pendingValue = null;
                        else
                            Log.e(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 211));
                    case 4:
                        pendingValue = null;
                        break;

                }
            } else {
                Log.d(StringDecoder2.decode(new byte[]{}, 199), ByteStringDecoder.decode(new byte[]{}, 87));
            }
        }
    }

}

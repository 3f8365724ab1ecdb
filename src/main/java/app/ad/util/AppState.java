/*
 * Holds process-wide static state: the application context, a random UUID, the debug, verbose and
 * auto-check flags, a main-thread Handler and a lazily created background Handler. init must run
 * first, because getAppContext, getApplication and getWorkHandler throw IllegalStateException
 * through checkInitialized until appContext is set. Changing the debug or verbose flag also sends
 * a broadcast.
 */
package app.ad.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.startup.init.InitTaskRegistry;
import app.analytics3.BroadcastSender;
import app.ads.util.DeviceInfo;
import app.strings.StringDecoder;

import java.util.UUID;

public final class AppState {
    public static Context appContext;
    public static boolean autoCheck = true;
    public static boolean debugEnabled;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String uuid;
    public static boolean verboseLog;
    public static Handler workHandler;

    public static void init(Context context) {
        // The first init call's context is kept; later calls leave it in place but still rerun
        // InitTaskRegistry.initAll.
        if (appContext == null) {
            // A non-Application context is replaced by whatever DeviceInfo.getAppContext returns
            // for it.
            if (!(context instanceof Application)) {
                context = DeviceInfo.getAppContext(context);
            }
            appContext = context;
        }
        // Generated once per process and reused on repeated init calls.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        Context context2 = appContext;
        // The init tasks run only when the stored context really is an Application.
        if (context2 instanceof Application) {
            InitTaskRegistry.initAll((Application) context2);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean z) {
        debugEnabled = z;
        BroadcastSender.sendStopBroadcast(z);
    }

    public static boolean isVerboseLog() {
        return verboseLog;
    }

    public static void setVerboseLog(boolean z) {
        verboseLog = z;
        // Verbose mode also switches Logger output on or off.
        Logger.setLogEnabled(z);
        BroadcastSender.sendStartBroadcast(z);
    }

    public static Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    public static Application getApplication() {
        checkInitialized();
        Context context = appContext;
        // If the stored context is not an Application, its application context is cast instead.
        return (Application) (!(context instanceof Application) ? context.getApplicationContext() : context);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkHandler() {
        checkInitialized();
        if (workHandler == null) {
            synchronized (AppState.class) {
                if (workHandler == null) {
                    // The thread is named from a fixed prefix plus the app's package name.
                    HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 224) + appContext.getPackageName());
                    if (!handlerThread.isAlive()) {
                        handlerThread.start();
                    }
                    // getLooper waits until the started thread has prepared its Looper, so the
                    // Handler is bound to a live background loop.
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public static boolean isAutoCheck() {
        return autoCheck;
    }

    public static void setAutoCheck(boolean z) {
        autoCheck = z;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 206));
        }
    }
}

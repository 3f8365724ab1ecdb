package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.device.DeviceInfo;

import app.analytics.AnalyticsManager;
import app.banner.XmlMapParser;
import app.config2.LogUtils;
import app.config2.PrefsStore;

/**
 * SDK 门面：持有应用上下文、当前 Activity、初始化状态与事件监听
 */
public class SdkManager {

    public static final String TAG = "SdkManager";
    public static final String GAME_ACTIVITY_SHOWN_KEY = "game_open_activity_has_show";

    /**
     * 事件监听
     */
    public interface EventListener {
        void onEvent(Channel type, Position result);
    }

    private static final SdkManager sInstance = new SdkManager();

    private Application application;
    private WeakReference<Activity> gameActivity;
    private WeakReference<Activity> currentActivity;
    private boolean initialized;
    private XmlMapParser dataInfo;
    private HashMap<String, String> extras;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static SdkManager instance() {
        return sInstance;
    }

    public static SdkManager getInstance() {
        return sInstance;
    }

    /**
     * 在 Application.onCreate 中调用：记录上下文并跟踪前台 Activity
     */
    public synchronized void init(Application app) {
        if (app == null || app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
                if (gameActivity != null && gameActivity.get() == activity) {
                    gameActivity = null;
                }
            }
        });
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 已初始化且游戏 Activity 在
     */
    public boolean isReady() {
        return initialized && getActivity() != null;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 记录游戏主 Activity；游戏页已展示（MelleFenManager.GAME_ACTIVITY_SHOWN_KEY），并下发健康提示事件
     */
    public void setActivity(Activity activity) {
        gameActivity = activity == null ? null : new WeakReference<>(activity);
        if (activity != null) {
            currentActivity = new WeakReference<>(activity);
            if (application == null) {
                init(activity.getApplication());
            }
            PrefsStore.putBoolean(GAME_ACTIVITY_SHOWN_KEY, true);
            notifyEvent(Channel.HEALTH_AUTH_CHANNEL, Position.HEALTH_AUTH_POSITION);
        }
    }

    /**
     * 游戏主 Activity，未设置时为当前 Activity
     */
    public Activity getActivity() {
        Activity activity = gameActivity == null ? null : gameActivity.get();
        return activity != null ? activity : getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * 服务端下发的配置（xml）
     */
    public XmlMapParser getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String xml) {
        dataInfo = TextUtils.isEmpty(xml) ? null : XmlMapParser.parse7(xml);
    }

    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 在主线程下发事件给全部监听
     */
    public void notifyEvent(final Channel type, final Position result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onEvent(type, result);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * 结束本次会话：关闭游戏与当前 Activity
     */
    public void clearSession() {
        Activity current = getCurrentActivity();
        Activity game = gameActivity == null ? null : gameActivity.get();
        if (current != null) {
            current.finish();
        }
        if (game != null && game != current) {
            game.finish();
        }
        gameActivity = null;
        currentActivity = null;
    }

    public void showNotice() {
        notifyEvent(Channel.NOTICE_CHANNEL, Position.SHOW_POSITION);
    }

    public void showPrivacyPolicy() {
        notifyEvent(Channel.PRIVACY_CHANNEL, Position.SHOW_POSITION);
    }

    public void showAgreement() {
        notifyEvent(Channel.AGREEMENT_CHANNEL, Position.SHOW_POSITION);
    }

    public void syncData() {
        notifyEvent(Channel.SYNC_CHANNEL, Position.SHOW_POSITION);
    }

    public void showPopup(String key, String value) {
        logEvent(key, value);
        notifyEvent(Channel.AD_CHANNEL, Position.POPUP_POSITION);
    }

    public void showInterstitial(String msg) {
        logPageView(msg);
        notifyEvent(Channel.AD_CHANNEL, Position.INTERSTITIAL_POSITION);
    }

    /**
     * 用系统浏览器打开链接
     */
    public boolean openBrowser(String url) {
        return DeviceInfo.openUrl(url);
    }

    /**
     * 游戏侧附加参数，待游戏 Activity 取用
     */
    public void setExtras(HashMap<String, String> map) {
        extras = map == null ? null : new HashMap<>(map);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * 游戏侧打点：交给 AnalyticsManager 分发
     */
    public void logEvent(String key, String value) {
        LogUtils.logDebug(TAG, key + "=" + value);
        AnalyticsManager.getInstance().event(key, value);
    }

    public void logPageView(String page) {
        logEvent(page, page);
    }

    public void reportResult(int eventId, int eventValue) {
        logEvent(String.valueOf(eventId), String.valueOf(eventValue));
    }

    /**
     * 开始跟踪：未初始化时以当前 Activity 的 Application 初始化
     */
    public void initTracking() {
        if (!initialized && getCurrentActivity() != null) {
            init(getCurrentActivity().getApplication());
        }
    }
}

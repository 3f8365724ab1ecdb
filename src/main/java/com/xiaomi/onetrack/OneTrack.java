package com.xiaomi.onetrack;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventSaveTask;
import com.xiaomi.onetrack.app.ReceiverRegistrar;
import com.xiaomi.onetrack.app.TrackEvent;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.storage.EventReceiver;
import com.xiaomi.onetrack.storage.EventUploader;
import com.xiaomi.onetrack.util.ExtraInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Map;

import org.json.JSONObject;

/**
 * OneTrack 入口：创建实例并记录事件
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    private static volatile boolean networkAccessEnabled = false;
    private static volatile boolean disabled = false;
    private static volatile boolean testMode = false;

    private final Configuration configuration;
    private final ExtraInfo extraInfo = new ExtraInfo();
    private volatile boolean privacyPolicyAccepted = false;

    public enum Mode {
        SDK("sdk"),
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * 初始化存储、上传队列、云端配置与广播接收器，返回实例
     */
    public static OneTrack createInstance(Context context, Configuration configuration) {
        AppContext.init(context, configuration);
        EventDatabase.init(AppContext.getContext());
        EventUploader.getInstance();
        ReceiverRegistrar.init(AppContext.getContext());
        // 亮屏与灭屏时安排上传（EventReceiver -> ScreenEventTask）
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        AppContext.getContext().registerReceiver(new EventReceiver(), screenFilter);
        ConfigManager.start();
        return new OneTrack(configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        networkAccessEnabled = enable;
    }

    public static boolean isNetworkAccessEnabled() {
        return networkAccessEnabled;
    }

    public static void setDebugMode(boolean debug) {
        Logger.setDebug(debug);
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    /**
     * 测试模式下事件只写日志，不入库上传
     */
    public static void setTestMode(boolean test) {
        testMode = test;
    }

    /**
     * 未同意隐私政策时，事件不带设备标识与会话信息
     */
    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        this.privacyPolicyAccepted = accepted;
    }

    public void track(String eventName, Map<String, Object> params) {
        if (disabled || TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            JSONObject data = TrackEvent.buildEventJson(eventName, configuration, null, extraInfo, !privacyPolicyAccepted, false);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    data.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            }
            if (testMode) {
                Logger.info(TAG, data.toString());
                return;
            }
            TaskExecutor.execute(new EventSaveTask(configuration.getAppId(), AppContext.getAppPackage(), eventName, data.toString()));
        } catch (Exception e) {
            Logger.error(TAG, "track " + eventName, e);
        }
    }
}

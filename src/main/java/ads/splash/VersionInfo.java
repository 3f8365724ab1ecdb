package ads.splash;

import android.text.TextUtils;

import app.config2.UiThread;
import app.sdk.bridge.StatsReporter;

/**
 * 聚合广告的远程开关：配置取回后才放行广告请求。
 * 没有设置配置地址时，以广告 SDK 自带的配置为准，直接放行。
 */
public class VersionInfo {
    public interface ResultCallback {
        void onSuccess();

        /** 配置没取到：调用方可以再次请求 */
        default void onFailure() {
        }
    }

    public static VersionInfo instance;

    // 远程配置地址，由设置给出
    public String configUrl = "";
    public boolean enabled;

    public static VersionInfo getInstance() {
        if (instance == null) {
            instance = new VersionInfo();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void fetchConfig(String slotId, final ResultCallback callback) {
        if (TextUtils.isEmpty(configUrl)) {
            onFetched(callback);
            return;
        }
        StatsReporter.fetchRemote(configUrl + slotId, new StatsReporter.Callback() {
            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    onFetched(callback);
                } else if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private void onFetched(final ResultCallback callback) {
        enabled = true;
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}

package app.sdk.base.runtime.params;

import java.util.HashMap;

/**
 * 记下最近一次展示的广告参数，供上报时带上。
 */
public final class AdParamRecorder {
    private static HashMap<String, String> lastParams = new HashMap<>();

    private AdParamRecorder() {
    }

    public static synchronized void record(HashMap<String, String> params) {
        lastParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}

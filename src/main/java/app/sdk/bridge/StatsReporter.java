/*
 * Sends analytics events to EventTracker and fetches remote text on a background executor.
 * reportLevel keeps static state: the highest level reported so far and a start time set on its
 * first accepted call. So levels 1 to 3 are each reported at most once and only in rising order,
 * and each report carries the time elapsed since that first call. reportKey, reportPair and report
 * all end in reportEvent, which copies the parameters before tracking. fetchRemote posts an empty
 * body and passes the result to a Callback on the executor thread.
 */
package app.sdk.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.analytics.EventTracker;

import app.async.task.ExecutorManager;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.config2.SessionTimer;
import app.eventbus.http.HttpRequester;
import app.eventbus.http.HttpResponse;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用事件报告工具类，用于统一处理SDK内部的事件上报和远程数据获取
 */
public final class StatsReporter {
    // 已上报的最高等级，不高于它的等级不再上报
    public static int level = -1;
    // 记录事件上报的开始时间，用于计算时间差
    public static long startTime = 0;

    /**
     * 报告不同等级的事件，避免重复上报相同或更低等级的事件
     * @param level 事件等级
     */
    public static void reportLevel(int level) {
        // A level not above the stored one does nothing; for example, after level 2 is reported,
        // calls with 1 or 2 are ignored but 3 still goes through.
        if (level > StatsReporter.level) {
            String event = "";

            // 初始化开始时间，如果尚未设置
            if (startTime == 0) {
                // Set by the first call that passes the level check, even when that level maps to
                // no event.
                startTime = System.currentTimeMillis();
            }

            // 根据不同等级映射到对应的事件标识符
            switch (level) {
                // Any level other than 1, 2 or 3 leaves event empty, so nothing is sent and the
                // stored level is not raised.
                case 1:
                    event = StringDecoder2.decode(new byte[]{}, 42);
                    break;
                case 2:
                    event = StringDecoder2.decode(new byte[]{}, 1);
                    break;
                case 3:
                    event = StringDecoder2.decode(new byte[]{}, 95);
                    break;
            }

            // 如果事件标识符不为空，则进行事件上报
            if (event.length() > 0) {
                // Only a level that produced an event is recorded as reported.
                StatsReporter.level = level;
                ArrayMap<String, String> ext = new ArrayMap<>(1);
                // 添加设备ABI信息
                ext.put(StringDecoder2.decode(new byte[]{}, 96), android.os.Build.CPU_ABI);

                // Worked example: 12,345 ms becomes 12,300; 700,000 ms is capped at 600,000; a
                // negative difference is sent as -1.
                long time = System.currentTimeMillis() - startTime;
                // 控制上报时间不超过10分钟，并取整到100毫秒
                if (time > 10 * 60 * 1000)
                    time = 10 * 60 * 1000;
                else if (time < 0)
                    time = -1;
                else
                    time = time / 100 * 100;

                // 添加距开始时间的耗时
                ext.put(StringDecoder2.decode(new byte[]{}, 45), "" + time);

                // 特定事件时额外上报一个事件
                if (event.equals(ByteStringDecoder.decode(new byte[]{}, 138)))
                    report(StringDecoder2.decode(new byte[]{}, 40), ext);

                // 上报当前事件
                report(event, ext);

                // 特定事件且标记未设置时，附带会话计时上报一次并设置标记
                if (TextUtils.equals(event, ByteStringDecoder.decode(new byte[]{}, 100))
                        && PrefsStore.getInt(ByteStringDecoder.decode(new byte[]{}, 46), 0) == 0) {
                    // Entered only while the stored integer reads 0. The session timer's elapsed
                    // time is then sent as a separate event after the level event.
                    HashMap<String, String> data = new HashMap<>();
                    // 获取会话计时
                    data.put(ByteStringDecoder.decode(new byte[]{}, 167), "" + SessionTimer.getInstances().elapsedMillis());
                    // 设置标记
                    PrefsStore.putInt(ByteStringDecoder.decode(new byte[]{}, 214), 1);
                    report(ByteStringDecoder.decode(new byte[]{}, 47), data);
                }
            }
        }
    }

    /**
     * 从远程服务器获取数据的回调接口
     */
    public interface Callback {
        /**
         * 请求结束后的回调方法，失败时结果为空字符串
         * @param result 获取到的数据内容
         */
        void onResult(String result);
    }

    /**
     * 从远程服务器获取数据
     * @param path 远程服务器地址
     * @param callback 结果回调接口
     */
    public static void fetchRemote(final String path, final Callback callback) {
        // Logs the path and returns at once, because the request runs later through executeNow.
        // Callers must not expect the callback before this method returns.
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 217) + path);

        // 在后台线程执行网络请求
        ExecutorManager.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                HttpRequester requester = new HttpRequester();
                // Posts an empty body. The text passed to the callback is what the response's
                // getContentType returns.
                HttpResponse response = requester.post(path, "");
                // Only status 200 counts as success. Any other status gives the callback an empty
                // string. A null callback is skipped in both branches.
                if (200 == response.getStatusCode()) {
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 183) + response.getContentType());
                    if (null != callback)
                        callback.onResult(response.getContentType());
                } else {
                    if (null != callback)
                        callback.onResult("");
                    LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 220));
                }
            }
        });
    }

    /**
     * 报告事件，单个键值对参数
     * @param _key 键
     * @param _value 值
     */
    public static void reportPair(String _key, String _value) {
        // The key also serves as the event name, so reportPair("a", "b") sends event a with
        // parameters {a=b}.
        ArrayMap<String, String> ext = new ArrayMap<>(1);
        ext.put(_key, _value);
        report(_key, ext);
    }

    /**
     * 报告事件，仅使用事件标识符作为键值对
     * @param key 事件标识符
     */
    public static void reportKey(String key) {
        // Sends event key with one parameter that maps key to itself.
        reportPair(key, key);
    }

    /**
     * 报告事件，带扩展参数
     * @param event 事件标识符
     * @param ext 扩展参数
     */
    public static void report(String event, Map<String, String> ext) {
        reportEvent(event, ext, false);
    }

    /**
     * 报告事件的核心实现
     * @param event 事件标识符
     * @param ext 扩展参数，会复制到新的HashMap中
     * @param immediate 未使用的标志
     */
    public static void reportEvent(String event, Map<String, String> ext, boolean immediate) {
        // The entries are copied into a new HashMap, so the tracker never holds the caller's map;
        // a null ext sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (ext != null) {
            for (String key : ext.keySet()) {
                params.put(key, ext.get(key));
            }
        }
        String message = ByteStringDecoder.decode(new byte[]{}, 252) + event;
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 152), message);
        // The event is logged first, then handed to the tracker with the copied parameters; the
        // immediate flag plays no part here.
        EventTracker.trackEvent(event, params);
    }

    /**
     * 获取事件上报的开始时间
     * @return 开始时间戳（毫秒）
     */
    public static long getStartTime() {
        // Stays 0 until reportLevel has accepted a call.
        return startTime;
    }
}

package ad.core.container;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

import ad.banner.DataRecord;
import ad.core.slot.AdSlot;
import app.image.probe.AppCache;
import app.config2.LogUtils;

/**
 * 一条广告请求：游戏传来的参数表（JSON）、请求状态，以及把加载/展示/点击/关闭/出错事件
 * 分发给 AdManager2 的监听者、ReportTracker 的统计和 Unity（DataRecord）。
 */
public class AdRequest {
    public static final int PRIMARY_MODE = 1;

    // 请求状态
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_FAILED = 4;

    // 发给 Unity 的 DataRecord.index：0 点击，3 展示结果
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_RESULT = 3;

    // 参数表中的键
    public static final String KEY_ID = "id";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TYPE = "type";
    public static final String KEY_AD_TYPE = "adType";
    public static final String KEY_VIEW_TYPE = "viewType";
    public static final String KEY_STYLE = "style";
    public static final String KEY_ACTION = "action";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_CONTAINER = "container";
    public static final String KEY_AD_KEY = "adKey";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_PRICE = "price";
    public static final String KEY_EXEMPT = "exempt";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_ENCRYPTED_UNIT_ID = "encryptedUnitId";

    public interface NativeCallback {
        void onFailed(String result, String errorCode);

        void onLoaded(AdSlot adSlot);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public enum AdEventType {
        LOAD, ERROR, CLICK, SHOW, RENDER, eventReporter, listener, templateType
    }

    public final HashMap<String, String> params = new HashMap<>();
    public int id = -1;
    public int state = IDLE;
    // 绑定状态：-1 未绑定，1 已绑定到 AdEntry，0 已解绑
    public int status = -1;
    public int layoutPosition = 0;
    public int showCount = 0;
    public long shownAt = 0;
    public boolean ready = false;
    public String lastMessage = "";
    public NativeCallback nativeCallback;
    public DismissCallback dismissCallback;

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> map) {
        if (map != null) {
            updateParams(map);
        }
    }

    /**
     * 没有请求对象时（例如开屏 Activity 已不在）只上报一条事件
     */
    public static void reportEvent(String event, AdEventType type, String placementId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_TYPE, type.name());
        map.put(KEY_PLACEMENT_ID, placementId == null ? "" : placementId);
        LogUtils.logWarn(event, type + " " + placementId);
        ReportTracker.getInstance4().sendEvent(event, map);
    }

    // ==================== 参数 ====================

    public boolean parse(String json) {
        HashMap<String, String> map = AppCache.parseJsonToMap(json);
        if (map == null || !map.containsKey(KEY_ID)) {
            return false;
        }
        updateParams(map);
        return id >= 0;
    }

    public void updateParams(HashMap<String, String> map) {
        params.putAll(map);
        String idValue = map.get(KEY_ID);
        if (!TextUtils.isEmpty(idValue)) {
            try {
                id = Integer.parseInt(idValue.trim());
            } catch (NumberFormatException ignored) {
                // 保留原 id
            }
        }
    }

    public void updateFrom(AdRequest other) {
        if (other != null && other != this) {
            updateParams(other.params);
        }
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getCodeOrEmpty(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private int getInt(String key, int def) {
        try {
            return Integer.parseInt(getCodeOrEmpty(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getId() {
        return id;
    }

    public String getRequestId() {
        String requestId = params.get(KEY_REQUEST_ID);
        return TextUtils.isEmpty(requestId) ? String.valueOf(id) : requestId;
    }

    public String getAdKey() {
        return getCodeOrEmpty(KEY_AD_KEY);
    }

    public String getViewKey() {
        return getSource() + "_" + getPlacement() + "_" + id;
    }

    public String getSource() {
        return getCodeOrEmpty(KEY_SOURCE);
    }

    public String getType() {
        return getCodeOrEmpty(KEY_TYPE);
    }

    public String getAdType() {
        return getCodeOrEmpty(KEY_AD_TYPE);
    }

    public String getViewType() {
        return getCodeOrEmpty(KEY_VIEW_TYPE);
    }

    public int getStyle() {
        return getInt(KEY_STYLE, 0);
    }

    public String getAction() {
        return getCodeOrEmpty(KEY_ACTION);
    }

    public String getScene() {
        return getCodeOrEmpty(KEY_SCENE);
    }

    public String getPlacement() {
        return getCodeOrEmpty(KEY_PLACEMENT);
    }

    /** 广告位 id（广告源里的 tag / pos / slot id） */
    public String getPlacementId() {
        return getCodeOrEmpty(KEY_PLACEMENT_ID);
    }

    public String getContainerName() {
        return getCodeOrEmpty(KEY_CONTAINER);
    }

    public int getPrice() {
        return getInt(KEY_PRICE, 0);
    }

    public boolean isExempt() {
        return getInt(KEY_EXEMPT, 0) == 1 || Boolean.parseBoolean(getCodeOrEmpty(KEY_EXEMPT));
    }

    public int getLevel() {
        return getInt(KEY_LEVEL, 0);
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitId(String unitId) {
        params.put(KEY_UNIT_ID, unitId);
    }

    public void setEncryptedUnitId(String unitId) {
        params.put(KEY_ENCRYPTED_UNIT_ID, unitId);
    }

    public void setNativeCallback(NativeCallback callback) {
        this.nativeCallback = callback;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    // ==================== 布局 ====================

    public int getLayoutPosition() {
        return layoutPosition;
    }

    public void resetLayout() {
        layoutPosition = 0;
    }

    public void setLayoutMargin(int margin) {
        layoutPosition = margin;
    }

    // ==================== 生命周期 ====================

    public void onLoadStart() {
        state = LOADING;
        ready = false;
    }

    public void onShowStart() {
        state = LOADING;
    }

    public void countShow() {
        showCount++;
    }

    public void onViewAttached() {
        LogUtils.logDebug(AdRequest.class.getSimpleName(), getViewKey());
    }

    public void markClosed() {
        state = STATE_CLOSED;
    }

    public void markBlocked() {
        state = STATE_FAILED;
    }

    public void startTimer() {
        shownAt = System.currentTimeMillis();
    }

    public void logEvent(AdRequest request) {
        LogUtils.logDebug(AdRequest.class.getSimpleName(), this + " <- " + request);
    }

    public void onLoaded() {
        AdInfo info = buildInfo("", "", "0");
        AdManager2.obtain().dispatchLoadResult(this, info);
    }

    public void notifyReady() {
        ready = true;
        AdManager2.obtain().notifyRequestDone(getAdKey());
    }

    /** 原生素材到达：交给 NativeCallback 保存，然后就绪 */
    public void onAdReady(AdSlot adSlot) {
        if (nativeCallback != null) {
            nativeCallback.onLoaded(adSlot);
        }
        notifyReady();
    }

    public void onShow() {
        state = STATE_SHOWN;
        AdManager2.obtain().dispatchShow(this);
        ReportTracker.getInstance4().recordSlot(getType());
        postRecord(EVENT_RESULT, 0, "");
    }

    public void onFinish() {
        AdManager2.obtain().dispatchRequestClosed(this);
    }

    public void onClick() {
        // AdManager2.showAd 把点击交给该广告的 AdInstance
        AdManager2.obtain().showAd(this);
        postRecord(EVENT_CLICK, 0, "");
    }

    public void onReward() {
        AdManager2.obtain().notifyRewardAd(this);
    }

    public void onClose() {
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        // AdManager2.registerAd 把关闭交给该广告的 AdInstance 并移除它
        AdManager2.obtain().registerAd(this);
        DismissCallback callback = dismissCallback;
        dismissCallback = null;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /** 以另一条请求的参数关闭本广告（原生广告关闭） */
    public void closeWith(AdRequest info) {
        updateFrom(info);
        onClose();
    }

    /**
     * 加载、渲染或展示失败
     *
     * @param event   事件名
     * @param reason  原因
     * @param code    广告源的错误码
     * @param message 广告源的错误信息
     */
    public void reportError(String event, String reason, String code, String message) {
        state = STATE_FAILED;
        lastMessage = TextUtils.isEmpty(message) ? reason : message;
        LogUtils.logWarn(event, reason + " " + code + " " + message + " " + this);
        AdInfo info = buildInfo(reason, message, code);
        AdManager2.obtain().dispatchError(this, info);
        NativeCallback callback = nativeCallback;
        if (callback != null) {
            callback.onFailed(reason, code);
        }
        ReportTracker.getInstance4().trackEvent(getType());
        postRecord(EVENT_RESULT, 1, TextUtils.isEmpty(message) ? reason : message);
    }

    public void release() {
        if (state != STATE_FAILED) {
            state = STATE_CLOSED;
        }
        nativeCallback = null;
        dismissCallback = null;
    }

    // ==================== 内部 ====================

    private AdInfo buildInfo(String extra, String payload, String code) {
        AdInfo info = new AdInfo(getSource(), getPlacementId(), extra, payload);
        int errorCode;
        try {
            errorCode = Integer.parseInt(code.trim());
        } catch (Exception e) {
            errorCode = -1;
        }
        info.setRequestInfo(getRequestId(), getSource(), getPlacementId(), errorCode);
        return info;
    }

    private void postRecord(int index, int level, String description) {
        try {
            DataRecord record = new DataRecord(getPlacement(), id, getScene(), getSource(), getPlacementId(),
                    getType(), level, index, getStyle(), description, false);
            EventBus.getDefault().post(record);
        } catch (Throwable t) {
            LogUtils.logWarn(AdRequest.class.getSimpleName(), String.valueOf(t));
        }
    }

    /** 最近一次出错的信息 */
    public String getLastMessage() {
        return lastMessage;
    }

    /** 参数不是整数时为 -1 */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getCodeOrEmpty(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
}

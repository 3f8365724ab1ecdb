/*
 * Queues activation popups for installed apps and shows them one at a time. schedulePopup turns ad
 * info into records in popupRecords and posts a main-thread flush 300 ms after its last call.
 * flushRecords moves those records into AdRecordCache and starts runPopupLoop, which drains the
 * cache on a worker thread. The loop waits out the exposure interval and for a focused top
 * activity, then posts showRecord to the main thread. The isShown, isWaiting and isRunning flags
 * coordinate the loop, the flush and the popup callbacks, and addPendingApp and takePendingApp
 * pair up with the install receiver.
 */
package ad.popup.activate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.popup.PopupListener;
import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.launch.intent.LauncherFactory;
import adsdk.core.internal.shared.module.click.DeeplinkValidator;
import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtil;
import app.analytics3.AnalyticsReporter;
import app.ads.util.DeviceInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupAdManager {
    /**
     * A new schedulePopup call removes any queued flush of this kind before posting another, so
     * bursts of calls share one flush.
     */
    private static final int MSG_FLUSH = 1001;

    /**
     * Keyed by package name; a later addPendingApp for the same package replaces the earlier info.
     */
    private final Map<String, BaseAdInfo> pendingApps = new HashMap<>();
    /**
     * Keyed by record id; filled by schedulePopup and emptied when a flush starts.
     */
    private final Map<Long, AdRecord> popupRecords = new HashMap<>();
    /**
     * Bound to the main looper, so flushes are delivered on the main thread.
     */
    private final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);

    /**
     * Popup now on screen, or null; showRecord replaces it after dismissing the old one.
     */
    private PopupListener currentPopup;
    private DeeplinkValidator reportManager;
    /**
     * Set by a flush that brought records, it makes a waiting loop restart with the cache's new
     * first record.
     */
    private boolean isShown;
    /**
     * True while a loop is draining the cache; another loop started meanwhile runs its callbacks
     * and returns.
     */
    private boolean isWaiting;
    /**
     * Set before a popup is posted and cleared in onDismiss; the loop sleeps in 300 ms steps
     * meanwhile.
     */
    private boolean isRunning;

    private PopupAdManager() {
        reportManager = new DeeplinkValidator(AppState.getAppContext());
    }

    /**
     * onStart runs on the worker thread before the waiting check, so records are saved to the
     * cache even when another loop is already draining it.
     */
    private void flushRecords() {
        runPopupLoop(new PopupCallback() {
            @Override
            public void onStart() {
                List<AdRecord> temp = new ArrayList<>();
                for (Map.Entry<Long, AdRecord> entry : popupRecords.entrySet()) {
                    AdRecord record = entry.getValue();
                    if (record == null) {
                        continue;
                    }
                    temp.add(record);
                }
                popupRecords.clear();
                // An empty flush leaves isShown false and so does not interrupt a loop that is
                // waiting.
                isShown = !temp.isEmpty();
                AdRecordCache.saveRecords(temp, true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示弹窗
     */
    private void showRecord(AdRecord record, ActivatePopupStyleType popupType, long timestamp) {
        String upId = record.getUpId();
        String scene = "";
        String from = isTopActivity(record) ? StringDecoder2.decode(new byte[]{}, 67) : StringDecoder2.decode(new byte[]{}, 4);
        AnalyticsReporter.reportEvent(upId, StringDecoder.decode(new byte[]{}, 25), from, timestamp, scene);
        // 关闭之前的弹窗
        dismissPopup();
        currentPopup = popupType.create();
        currentPopup.show(record, new PopupListener.Callback() {
            @Override
            public void onShow() {
                String key = record.getUpId();
                String value = popupType == ActivatePopupStyleType.POPUP_A ? StringDecoder.decode(new byte[]{}, 75) : StringDecoder2.decode(new byte[]{}, 75);
                AnalyticsReporter.reportEvent(key, StringDecoder2.decode(new byte[]{}, 70), value, timestamp, "");
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The record leaves the cache only once shown, and lastUpdateTime is
                        // projected past the exposure: with now at T and 5000 ms exposure it
                        // becomes T + 5000.
                        AdRecordCache.removeRecord(record);
                        AdRecordCache.setLastUpdateTime(System.currentTimeMillis() + record.getPopExposedTimeMillis());
                    }
                });
            }

            @Override
            public void onOpenClick(View v) {
                String upId = record.getUpId();
                String key = StringDecoder.decode(new byte[]{}, 137);
                String value = StringDecoder.decode(new byte[]{}, 86);
                AnalyticsReporter.reportEvent(upId, key, value, timestamp, "");
                // The popup is closed before launching the app.
                dismissPopup();
                installApp(record);
            }

            @Override
            public void onCancelClick(View v) {
                dismissPopup();
            }

            @Override
            public void onDismiss() {
                // Clearing isRunning lets the loop take the next record, and lastUpdateTime is
                // reset to the actual close time, replacing the projection made in onShow.
                isRunning = false;
                currentPopup = null;
                String upId = record.getUpId();
                String eventKey = StringDecoder2.decode(new byte[]{}, 175);
                String eventName = StringDecoder.decode(new byte[]{}, 200);
                AnalyticsReporter.reportEvent(upId, eventKey, eventName, timestamp, "");
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdRecordCache.setLastUpdateTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Each pass of the loop looks only at the cache's first record and either waits, drops it or
     * shows it.
     */
    public void runPopupLoop(PopupCallback callback) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                if (isWaiting) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    return;
                }
                isWaiting = true;

                while (!AdRecordCache.isEmpty()) {
                    // While a popup is open the first record is left alone.
                    if (isRunning) {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            Logger.error(StringDecoder2.decode(new byte[]{}, 2), e.getMessage());
                        }
                        continue;
                    }
                    AdRecord record = AdRecordCache.getFirstRecord();
                    // A null first record makes the loop clear the whole cache before checking it
                    // again.
                    if (record == null) {
                        AdRecordCache.clearRecords();
                        continue;
                    }

                    long nowTime = System.currentTimeMillis();
                    boolean canPopup = canShow(record, nowTime);
                    if (canPopup) {
                        // Example: with an interval of 60000 and the last update 20000 ms ago,
                        // elapsed is 20000 < 60000, so the loop sleeps 40000 ms before showing.
                        long interval = record.getPopExposedIntervalMillis();
                        long elapsed = nowTime - AdRecordCache.getLastUpdateTime();
                        boolean exposeInterval = elapsed < interval;
                        if (exposeInterval) {
                            // It checks at now + interval, later than the real wake-up at now +
                            // (interval − elapsed), so a record that expires during the wait is
                            // dropped before sleeping.
                            boolean canPopupInWaiting = canShow(record, nowTime + interval);
                            if (!canPopupInWaiting) {
                                AdRecordCache.removeRecord(record);
                                continue;
                            }
                            try {
                                Thread.sleep(interval - elapsed);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // 等到有新记录加入，或顶部页面获得焦点且可展示
                        while (!isShown) {
                            Activity topAct = ActivityStack.getInstance().getTopActivity();
                            if (topAct != null && topAct.hasWindowFocus() && canDisplay(record)) {
                                break;
                            }
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                Logger.error(StringDecoder2.decode(new byte[]{}, 139), e.getMessage());
                            }
                        }

                        if (isShown) {
                            // 有新记录加入，重新开始
                            isShown = false;
                            continue;
                        }
                        // 再检测一次是否可以展示
                        if (!canShow(record, System.currentTimeMillis())) {
                            AdRecordCache.removeRecord(record);
                            continue;
                        }

                        // Set before posting because the record stays first in the cache until
                        // onShow removes it; without this the next pass would post it again.
                        isRunning = true;
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Style comes from the record, and the timestamp is taken when the
                                // main thread actually shows it.
                                showRecord(record, ActivatePopupStyleType.typeOf(record.getPopStyle()), System.currentTimeMillis());
                            }
                        });
                    } else {
                        // Records that have expired or whose app is not installed are dropped
                        // without showing.
                        AdRecordCache.removeRecord(record);
                    }
                }
                isWaiting = false;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Launches the app by deeplink or package name, returning early without launching when the
     * validator returns true; any Throwable is logged and swallowed.
     */
    private void installApp(AdRecord record) {
        try {
            String deepLink = record.getDeeplink();
            String pkName = record.getPackageName();
            String val3 = record.getValidationInfo();
            if (reportManager.validate(val3, pkName, deepLink)) {
                return;
            }
            LauncherFactory.create().launch(AppState.getApplication(), deepLink, pkName);
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 185), e);
        }
    }

    /**
     * Only ad info flagged for activation popups is queued. Calls at 0 and 200 ms give one flush
     * at 500 ms.
     */
    public void schedulePopup(BaseAdInfo adInfo, long nowTime) {
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        AdRecord record = AdRecord.fromAdInfo(adInfo, nowTime);
        popupRecords.put(record.getId(), record);
        handler.removeMessages(MSG_FLUSH);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, 300);
    }

    /**
     * 记录未过期且应用已安装时才可弹窗
     */
    private boolean canShow(AdRecord record, long timestamp) {
        if (isCooldownOver(record, timestamp)) {
            return false;
        }

        boolean installed = DeviceInfo.isAppInstalled(AppState.getApplication(), record.getPackageName());
        if (!installed) {
            return false;
        }

        return true;
    }

    /**
     * 与安装广播配合
     */
    public BaseAdInfo takePendingApp(String packageName) {
        return pendingApps.remove(packageName);
    }

    /**
     * Null info and empty package names are ignored, since the receiver looks entries up by
     * package name.
     */
    public void addPendingApp(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String packageName = adInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        pendingApps.put(packageName, adInfo);
    }

    /**
     * Drains whatever the cache already holds, without a callback.
     */
    public void startLoop() {
        runPopupLoop(null);
    }

    /**
     * 判断记录是否已超过安装缓存时长
     */
    private boolean isCooldownOver(AdRecord record, long timestamp) {
        return timestamp - record.getTimestamp() >= record.getInstallCacheTimeMillis();
    }

    /**
     * 判断当前是否有弹窗场景，或顶部页面为开始下载时的页面
     */
    private boolean canDisplay(AdRecord record) {
        return record.getPopScene() != 0 || isTopActivity(record);
    }

    /**
     * Compares fully qualified class names; false when there is no top activity.
     */
    private boolean isTopActivity(AdRecord record) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        String startActivity = record.getDownloadStartActivityClassName();
        return TextUtils.equals(startActivity, top.getClass().getName());
    }

    private void dismissPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    /**
     * The instance is created on first getInstance, through class initialization.
     */
    public static class SingletonHolder {
        private static final PopupAdManager INSTANCE = new PopupAdManager();

        private static PopupAdManager get() {
            return INSTANCE;
        }
    }

    public static PopupAdManager getInstance() {
        return SingletonHolder.get();
    }

    public interface PopupCallback {
        void onStart();

        void onComplete();
    }

    /**
     * Holds the manager weakly and reacts only to MSG_FLUSH.
     */
    private static class PopupHandler extends Handler {
        private WeakReference<PopupAdManager> manager;

        public PopupHandler(Looper looper, PopupAdManager manager) {
            super(looper);
            this.manager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (manager == null) {
                return;
            }
            PopupAdManager target = manager.get();
            if (target == null) {
                return;
            }
            if (msg.what == MSG_FLUSH) {
                target.flushRecords();
            }
        }
    }
}

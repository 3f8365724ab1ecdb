/*
 * Turns an ad click into one action. For app-download ads, that action is launching the installed
 * app by deep link or package name; if the app is missing, it opens a deep link or landing page,
 * or downloads and installs an APK. For other ads it tries the deep link and falls back to the
 * landing page. handleClick classifies the click area, dispatchAdInfo drops repeat clicks and
 * moves the work to a cached thread pool, and processAdInfo stores the ad in adInfo, which the
 * download listener, the package receiver and logActionUrlAsync read later when they report or
 * log. The broadcast receivers are registered lazily while a click is processed and released
 * either by the package receiver once the install is seen or by releaseReceivers.
 */
package adsdk.core.internal.shared.module.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.core.AdCache;
import ad.install.AdInstallManagerCache;
import ad.install.DownloadTask;
import ad.install.InstallCallback;
import ad.install.InstallStatusReceiver;
import app.launch.intent.LauncherFactory;
import ad.popup.activate.PopupAdManager;
import app.ad.tracking.MonitorTracker;
import app.ad.util.AppDirUtil;
import app.ad.util.AppState;
import app.ad.util.HashUtil;
import app.ad.util.Logger;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtil;
import app.ads.util.DeviceInfo;
import app.device.util.ApkFileUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Handles one ad at a time: adInfo is overwritten by every processed click, so later download and
 * install callbacks report against the most recently processed ad. The type parameter lets the
 * tracker and the public methods work on the caller's concrete ad class.
 */
public class AdManager<T extends BaseAdInfo> {
    public Context appContext;
    /**
     * Given both to the download manager and to the APK install receiver. The constructor creates
     * it with no delegate, so only its event reporting runs.
     */
    public InstallCallback downloadCallback;
    /**
     * Last task returned by the download manager. startDownload checks it to avoid starting a
     * second download or to reopen a finished file.
     */
    public DownloadTask downloadTask;
    /**
     * Null whenever it is not registered; the register methods test for null to avoid registering
     * twice.
     */
    public InstallStatusReceiver apkInstallReceiver;
    public PackageInstallReceiver packageInstallReceiver;
    public DeeplinkValidator deeplinkValidator;
    public T adInfo;
    public MonitorTracker<T> eventReporter;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click is
     * always accepted.
     */
    public long lastClickTime;

    /**
     * Converts download and install callbacks into tracked events for the outer adInfo. Download
     * start, success, fail, pause and status code also go to the optional delegate. Cancel,
     * install fail, install start and install success are only reported or logged.
     */
    public class DownloadStateListener implements InstallCallback {
        public InstallCallback delegate;

        public DownloadStateListener(InstallCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDownloadCancel() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 228));
            AdManager.this.eventReporter.track2(AdEvent.APP_DOWNLOAD_CANCEL, AdManager.this.adInfo);
        }

        @Override
        public void onInstallFail(int progress) {
            Logger.error(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 6) + progress);
            AdManager.this.eventReporter.track2(AdEvent.APP_INSTALL_FAIL, AdManager.this.adInfo);
        }

        @Override
        public void onDownloadSuccess(DownloadTask task, String info) {
            Logger.debugAll(StringDecoder.decode(new byte[]{}, 151), new Object[0]);
            AdManager.this.eventReporter.track2(AdEvent.APP_DOWNLOAD_SUCCESS, AdManager.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onDownloadSuccess(task, info);
            }
            // info is used as a file path: the install-start event and the system install are
            // triggered only when it points to an APK.
            if (ApkFileUtils.isApkFile(info)) {
                AdManager.this.eventReporter.track2(AdEvent.APP_INSTALL_START, AdManager.this.adInfo);
                DeviceInfo.installApk(AdManager.this.appContext, info);
            }
        }

        @Override
        public void onInstallPause(DownloadTask task) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 247));
            if (this.delegate != null) {
                this.delegate.onInstallPause(task);
            }
        }

        @Override
        public void onInstallStatusCode(DownloadTask task, int statusCode) {
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 230), new Object[0]);
            if (this.delegate != null) {
                this.delegate.onInstallStatusCode(task, statusCode);
            }
        }

        @Override
        public void onDownloadStart(DownloadTask task) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 73));
            // The queued copy is a JSON clone stamped with the start time, so a later click that
            // replaces adInfo does not change what PopupAdManager holds. When adInfo is null the
            // clone is null and null is queued.
            BaseAdInfo adInfoClone = AdManager.this.cloneAdInfo(AdManager.this.adInfo);
            if (adInfoClone != null) {
                adInfoClone.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupAdManager.getInstance().addPendingApp(adInfoClone);
            AdManager.this.eventReporter.track2(AdEvent.APP_START_DOWNLOAD, AdManager.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onDownloadStart(task);
            }
        }

        @Override
        public void onDownloadFail(DownloadTask task, int resultCode) {
            Logger.debugAll(StringDecoder2.decode(new byte[]{}, 173), new Object[0]);
            AdManager.this.eventReporter.track2(AdEvent.APP_DOWNLOAD_FAIL, AdManager.this.adInfo);
            if (this.delegate != null) {
                this.delegate.onDownloadFail(task, resultCode);
            }
        }

        @Override
        public void onInstallStart() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 148));
            AdManager.this.eventReporter.track2(AdEvent.APP_INSTALL_START, AdManager.this.adInfo);
        }

        @Override
        public void onInstallSuccess() {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 250));
        }
    }

    /**
     * Reacts only to two package actions whose data URI names the package of the current ad. A
     * match reports the install, releases both receivers, may open the new app, and logs the
     * action URL.
     */
    public class PackageInstallReceiver extends BroadcastReceiver {
        public PackageInstallReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ((action.equals(StringDecoder.decode(new byte[]{}, 232))
                        || action.equals(StringDecoder.decode(new byte[]{}, 18))) && intent.getData() != null) {
                    // For a URI such as "scheme:com.example.app", getSchemeSpecificPart returns
                    // "com.example.app", which is compared with the ad's package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (TextUtils.equals(AdManager.this.adInfo.getPackageName(), packageName)) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 227));
                        AdManager.this.eventReporter.track2(AdEvent.APP_INSTALL_SUCCESS, AdManager.this.adInfo);
                        // Both receivers are released after the first match so one install is
                        // reported once. Nulling the field lets registerPackageInstallReceiver
                        // register a fresh receiver on a later click.
                        AdManager.this.unregisterApkInstallReceiver();
                        try {
                            AdManager.this.appContext.unregisterReceiver(AdManager.this.packageInstallReceiver);
                            AdManager.this.packageInstallReceiver = null;
                        } catch (IllegalArgumentException e) {
                            Logger.error(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 83), (Throwable) e);
                        }
                        // Only ads with isAA set open the app right after install. When the launch
                        // succeeds, the event depends on whether the ad carries a deep link
                        // string.
                        if (AdManager.this.adInfo.isAA()) {
                            if (AdManager.this.launchDeeplink(AdManager.this.adInfo)) {
                                if (TextUtils.isEmpty(AdManager.this.adInfo.getDeeplink())) {
                                    AdManager.this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, AdManager.this.adInfo);
                                } else {
                                    AdManager.this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, AdManager.this.adInfo);
                                }
                            } else {
                                AdManager.this.eventReporter.track2(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, AdManager.this.adInfo);
                            }
                        }
                        // Runs for every matching install, whether or not the app was opened.
                        AdManager.this.logActionUrlAsync();
                    }
                }
            }
        }
    }

    public AdManager(Context context, MonitorTracker<T> reporter) {
        this.downloadCallback = new DownloadStateListener((InstallCallback) null);
        // The application context is kept so receivers and started activities do not hold the
        // caller's context. The validator is built from AppState's context instead.
        this.appContext = context.getApplicationContext();
        this.eventReporter = reporter;
        this.deeplinkValidator = new DeeplinkValidator(AppState.getAppContext());
    }

    /**
     * Returns null for null input, otherwise a JSON-based copy of the ad.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo info) {
        if (info == null) {
            return null;
        }
        return info.cloneByJson();
    }

    /**
     * A null area skips classification and dispatches the ad with whatever click event type it
     * already has. A CLICK_DISABLE area stops here. For every other type the switch only logs; the
     * type is then written onto the ad before dispatch.
     */
    public void handleClick(T adInfo2, ClickAreaType clickAreaType) {
        if (adInfo2 == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 5));
        } else if (clickAreaType == null) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 64));
            dispatchAdInfo(adInfo2);
        } else {
            ClickEventType clickEventType = ClickEventType.typeOf(clickAreaType, adInfo2);
            if (clickEventType == ClickEventType.CLICK_DISABLE) {
                Logger.debug(adInfo2.isAppDownloadAd() ? StringDecoder.decode(new byte[]{}, 72) : StringDecoder.decode(new byte[]{}, 21), (adInfo2.isAppDownloadAd() ? StringDecoder2.decode(new byte[]{}, 30) : StringDecoder.decode(new byte[]{}, 247)) + clickAreaType.getDescribe() + (adInfo2.isAppDownloadAd() ? StringDecoder2.decode(new byte[]{}, 167) : StringDecoder.decode(new byte[]{}, 24)));
                return;
            }
            switch (clickEventType) {
                case CLICK_AUTO_DOWNLOAD:
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 112) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 65));
                    break;
                case CLICK_NO_AUTO_DOWNLOAD:
                    Logger.debug(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 107) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 104));
                    break;
                case DEFAULT:
                    Logger.debug(adInfo2.isAppDownloadAd() ? StringDecoder.decode(new byte[]{}, 38) : StringDecoder.decode(new byte[]{}, 241), (adInfo2.isAppDownloadAd() ? StringDecoder.decode(new byte[]{}, 139) : StringDecoder.decode(new byte[]{}, 7)) + clickAreaType.getDescribe() + (adInfo2.isAppDownloadAd() ? StringDecoder2.decode(new byte[]{}, 141) : StringDecoder.decode(new byte[]{}, 106)));
                    break;
            }
            adInfo2.setClickEventType(clickEventType);
            dispatchAdInfo(adInfo2);
        }
    }

    /**
     * Runs the same classification as handleClick but changes nothing and dispatches nothing. It
     * is false only for a null ad or a disabled area; a null area counts as enabled.
     */
    public boolean isClickEnabled(T adInfo2, ClickAreaType clickAreaType) {
        if (adInfo2 == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 139));
            return false;
        } else if (clickAreaType == null || ClickEventType.typeOf(clickAreaType, adInfo2) != ClickEventType.CLICK_DISABLE) {
            return true;
        } else {
            Logger.debug(adInfo2.isAppDownloadAd() ? StringDecoder.decode(new byte[]{}, 118) : StringDecoder.decode(new byte[]{}, 196), (adInfo2.isAppDownloadAd() ? StringDecoder.decode(new byte[]{}, 76) : StringDecoder2.decode(new byte[]{}, 241)) + clickAreaType.getDescribe() + (adInfo2.isAppDownloadAd() ? StringDecoder2.decode(new byte[]{}, 155) : StringDecoder2.decode(new byte[]{}, 147)));
            return false;
        }
    }

    // Ignores clicks that follow the previous accepted one within a second.
    public final boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // Example: with the last accepted click at 5000, a click at 5800 (800 ≤ 1000) or at
        // exactly 6000 is rejected, and one at 6001 is accepted and becomes the new base. Rejected
        // clicks never move the base.
        if (currentTime - this.lastClickTime <= 1000) {
            return false;
        }
        this.lastClickTime = currentTime;
        return true;
    }

    /**
     * The repeat-click check runs on the caller's thread, so it happens before any work is queued.
     * Processing then runs on the cached pool, where it may query packages and start activities or
     * downloads.
     */
    public void dispatchAdInfo(T adInfo2) {
        if (isClickAllowed()) {
            final T t = adInfo2;
            ThreadUtil.cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    AdManager.this.processAdInfo(t);
                }
            });
        }
    }

    public final void processAdInfo(T adInfo2) {
        if (adInfo2 == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 231));
            return;
        }
        // Set before branching so the download listener, the package receiver and the action-URL
        // logger all refer to this ad.
        this.adInfo = adInfo2;
        String targetType = adInfo2.getJumpTargetType();
        // A landing page opens in the in-app WebView only when the jump target type equals one
        // specific value and the URL is a network URL. Otherwise openLandingPage hands the URL to
        // openUrl.
        boolean shouldOpenWebView = TextUtils.equals(StringDecoder.decode(new byte[]{}, 0), targetType);
        if (adInfo2.isAppDownloadAd()) {
            if (DeviceInfo.isAppInstalled(this.appContext, adInfo2.getPackageName())) {
                // For an installed app the deep link is tried first and the package-name launch is
                // the fallback. Because launchDeeplink can succeed with an empty deep link, the
                // success event is chosen by whether a deep link string is present.
                if (!launchDeeplink(adInfo2)) {
                    handleAppLaunch(adInfo2);
                } else if (TextUtils.isEmpty(adInfo2.getDeeplink())) {
                    this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo2);
                } else {
                    this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo2);
                }
            } else {
                // Float card data takes precedence over the landing page URL. The chosen value is
                // first tried as a deep link, but openLandingPage always uses the landing page
                // URL: for example, with float card data set and an empty landing page, a failed
                // deep link leads to no action.
                String downloadOrLandingUrl = TextUtils.isEmpty(adInfo2.getFloatCardData()) ? adInfo2.getLandingPageUrl() : adInfo2.getFloatCardData();
                Logger.debug(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 181) + downloadOrLandingUrl + StringDecoder2.decode(new byte[]{}, 13));
                // Registered before either branch, so the install is caught whether it comes from
                // the direct download or from the page or deep link that was opened.
                registerPackageInstallReceiver();
                if (TextUtils.isEmpty(downloadOrLandingUrl)) {
                    startDownload(adInfo2);
                } else {
                    // The APK install receiver is registered only in this branch. The
                    // direct-download branch receives its callbacks through the download manager
                    // instead.
                    registerApkInstallReceiver(adInfo2.getPackageName());
                    if (openDeeplink(downloadOrLandingUrl)) {
                        return;
                    }
                    openLandingPage(adInfo2, shouldOpenWebView);
                }
            }
        } else if (TextUtils.isEmpty(adInfo2.getDeeplink()) || !launchDeeplink(adInfo2)) {
            openLandingPage(adInfo2, shouldOpenWebView);
        } else {
            this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo2);
        }
    }

    public final void startDownload(T adInfo2) {
        // Does nothing while the current task is started. It reopens the finished file when the
        // task's status is 8 and its path is an APK. In every other case it obtains a manager from
        // the cache with downloadCallback attached.
        if (this.downloadTask == null || !this.downloadTask.isStarted) {
            if (this.downloadTask == null || this.downloadTask.status != 8 || !ApkFileUtils.isApkFile(this.downloadTask.filePath)) {
                this.downloadTask = AdInstallManagerCache.getInstance().getOrCreateManager(this.appContext, adInfo2, this.downloadCallback);
            } else {
                this.downloadTask.openFile();
            }
        }
    }

    /**
     * Builds a path from the external app directory and a hash of the action URL, then passes it
     * to ApkFileUtils.logAction on the worker executor. adInfo is read when the task runs, not
     * when it is queued.
     */
    public final void logActionUrlAsync() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApkFileUtils.logAction(AppDirUtil.getExternalDir(AdManager.this.appContext) + StringDecoder.decode(new byte[]{}, 39) + HashUtil.hashString(AdManager.this.adInfo.getActionUrl()) + StringDecoder2.decode(new byte[]{}, 174));
            }
        });
    }

    /**
     * Both unregistrations share one try block. If the first throws, the second is skipped and the
     * fields that were not yet nulled keep their receivers.
     */
    public void releaseReceivers() {
        try {
            if (this.apkInstallReceiver != null) {
                this.apkInstallReceiver.clearListener();
                this.appContext.unregisterReceiver(this.apkInstallReceiver);
                this.apkInstallReceiver = null;
            }
            if (this.packageInstallReceiver != null) {
                this.appContext.unregisterReceiver(this.packageInstallReceiver);
                this.packageInstallReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 252));
        }
    }

    /**
     * Does nothing for an empty landing page URL. Otherwise it reports the H5 start event before
     * choosing between the in-app WebView and openUrl, which gets no package name.
     */
    public final void openLandingPage(T adInfo2, boolean shouldOpenWebView) {
        String deepLink = adInfo2.getLandingPageUrl();
        if (!TextUtils.isEmpty(deepLink)) {
            this.eventReporter.track2(AdEvent.APP_H5_LAUNCH_START, adInfo2);
            if (URLUtil.isNetworkUrl(deepLink) && shouldOpenWebView) {
                openInWebView(this.appContext, adInfo2);
            } else {
                openUrl(adInfo2.getLandingPageUrl(), (String) null);
            }
        }
    }

    /**
     * The ad is put in AdCache under its id, and only the id travels in the intent. The flag is
     * FLAG_ACTIVITY_NEW_TASK, which the platform needs when startActivity is called with an
     * application context. Any failure is logged and swallowed.
     */
    public final void openInWebView(Context context, T adInfo2) {
        if (adInfo2 == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(adInfo2.getLandingPageUrl())) {
                return;
            }
            AdCache.put(adInfo2.getId(), (BaseAdInfo) adInfo2);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 103), adInfo2.getId());
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 75));
            context.startActivity(intent);
            Logger.info(StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 45));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 225), (Throwable) e);
        }
    }

    /**
     * Reports the start event first, then fail for a null package name or a failed launch, and
     * success otherwise.
     */
    public final void handleAppLaunch(T adInfo2) {
        this.eventReporter.track2(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo2);
        if (adInfo2.getPackageName() == null || !DeviceInfo.launchApp(this.appContext, adInfo2.getPackageName())) {
            this.eventReporter.track2(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo2);
        } else {
            this.eventReporter.track2(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo2);
        }
    }

    /**
     * Detaches the listener before unregistering. The field is nulled only when unregistering does
     * not throw; exceptions are logged.
     */
    public void unregisterApkInstallReceiver() {
        try {
            if (this.apkInstallReceiver != null) {
                this.apkInstallReceiver.clearListener();
                this.appContext.unregisterReceiver(this.apkInstallReceiver);
                this.apkInstallReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 168), (Throwable) e);
        }
    }

    /**
     * Registers at most one receiver at a time, on the application context, filtering two actions
     * and one data scheme. processAdInfo calls it on every click for an uninstalled app, so this
     * null check is what prevents duplicates.
     */
    public final void registerPackageInstallReceiver() {
        if (this.packageInstallReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 196));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 119));
            intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 163));
            this.packageInstallReceiver = new PackageInstallReceiver();
            this.appContext.registerReceiver(this.packageInstallReceiver, intentFilter);
        }
    }

    /**
     * Only when a callback exists and no receiver is registered. The receiver is bound to one
     * package name and forwards its events to downloadCallback.
     */
    public final void registerApkInstallReceiver(String packageName) {
        if (this.downloadCallback != null && this.apkInstallReceiver == null) {
            IntentFilter apkFilter = new IntentFilter();
            apkFilter.addAction(StringDecoder2.decode(new byte[]{}, 186));
            this.apkInstallReceiver = new InstallStatusReceiver(packageName);
            this.apkInstallReceiver.setListener(this.downloadCallback);
            this.appContext.registerReceiver(this.apkInstallReceiver, apkFilter);
        }
    }

    /**
     * A true result from the validator counts as success and skips openUrl. Otherwise the deep
     * link and package name go to the launcher. Any Throwable, including one from a null ad,
     * yields false.
     */
    public final boolean launchDeeplink(BaseAdInfo baseAdInfo) {
        try {
            String deeplink = baseAdInfo.getDeeplink();
            if (this.deeplinkValidator.validate(baseAdInfo.getValidationInfo(), baseAdInfo.getPackageName(), deeplink)) {
                return true;
            }
            return openUrl(baseAdInfo.getDeeplink(), baseAdInfo.getPackageName());
        } catch (Throwable e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 81), e);
            return false;
        }
    }

    /**
     * Creates a new launcher on each call and returns its result unchanged.
     */
    public final boolean openUrl(String deepLink, String appPackage) {
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 131), new Object[0]);
        return LauncherFactory.create().launch(this.appContext, deepLink, appPackage);
    }

    /**
     * Requires a non-empty URL with a matching scheme prefix and a host app at or above the
     * required version. The intent is pinned to one package and started with
     * FLAG_ACTIVITY_NEW_TASK plus two more flags. It returns true once startActivity returns and
     * false on any exception.
     */
    public final boolean openDeeplink(String url) {
        if (!TextUtils.isEmpty(url) && isDeeplinkScheme(url) && isHostAppSupported(this.appContext)) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setPackage(StringDecoder2.decode(new byte[]{}, 252));
                intent.addFlags(268435456);
                intent.addFlags(8388608);
                intent.addFlags(134217728);
                this.appContext.getApplicationContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 190), (Throwable) e);
            }
        }
        return false;
    }

    public final boolean isDeeplinkScheme(String url) {
        // A case-sensitive prefix check against two values. openDeeplink rules out null and empty
        // input before calling it.
        return url.startsWith(StringDecoder.decode(new byte[]{}, 2)) || url.startsWith(StringDecoder.decode(new byte[]{}, 237));
    }

    // Requires a minimum version code of the target package.
    public boolean isHostAppSupported(Context context) {
        // The comparison is inclusive, so a version code of exactly 1914670 passes.
        return DeviceInfo.getPackageVersionCode(context, StringDecoder.decode(new byte[]{}, 110)) >= 1914670;
    }
}

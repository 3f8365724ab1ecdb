/*
 * Adapts one ad channel to the BaseAdSource contract by forwarding its ad calls to the
 * SplashManager singleton. loadAdSource initializes SplashManager with the configured source,
 * reads a stored preference into the static isAcBackOpen flag and triggers the daily stat report;
 * load, open, close, timeout clearing and splash requests then go to matching SplashManager
 * methods. init only runs the base init and logs, and checkAD does nothing.
 */
package com.veltara.adapter;

import android.app.Activity;

import app.config2.PrefsStore;

import ads.splash.SplashManager;
import ad.core.container.ActivityHost;
import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import ad.core.container.AdSourceConfig;
import ad.core.container.BaseAdSource;
import app.ad.report.DailyStatReporter;
import app.config2.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 自定义渠道广告SDK的适配器
 */
public class MimoAdapter extends BaseAdSource {
    // 渠道的标识（用来区分不同的渠道）
    public static final String adapterName = StringDecoder.decode(new byte[]{}, 11);
    public static final String TAG = StringDecoder.decode(new byte[]{}, 249);
    public boolean isinitBH = false;

    // 返回一个渠道的标识（用来区分不同的渠道）
    @Override
    public String getName() {
        return StringDecoder2.decode(new byte[]{}, 211);
    }

    /*
     * 初始化广告sdk
     */
    @Override
    public boolean init(final Activity context) {
        super.init(context);
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 101));
        return true;
    }


    @Override
    public void loadAD(AdRequest request) {
        SplashManager.getInstance().queueAd(request);
    }


    /**
     * 载入广告清单
     */
    @Override
    public void loadAdSource(AdSourceConfig cfg) {
        // SplashManager is initialized before the flag is read and the daily report is sent.
        SplashManager.getInstance().init(cfg.getSource());

        // True only when the stored string equals the decoded constant; being static, the flag is
        // shared by every instance.
        isAcBackOpen = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 98))
                .equals(StringDecoder.decode(new byte[]{}, 172));
        DailyStatReporter.reportDaily();
    }

    @Override
    public void checkAD(AdRequest request) {
    }

    @Override
    public void openAD(AdRequest request, ActivityHost activity) {
        SplashManager.getInstance().handleAction(request, activity);
    }


    @Override
    public void closeAD(AdRequest request) {
        SplashManager.getInstance().dispatchAction(request);
    }


    @Override
    public void onDestroy() {
        // Hands the current activity from AdManager to SplashManager before the base teardown
        // runs.
        SplashManager.getInstance().onActivityResume(AdManager.getInstance2().getCurrentActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 253));
    }

    @Override
    public void clearTimeOutAd(AdRequest request) {
        SplashManager.getInstance().destroyAd(request);
    }

    /**
     * Overload taking an AdRequest, which forwards to requestAd rather than requestAdWithParams.
     */
    public void openSplash(AdRequest adPlace, String url) {
        SplashManager.getInstance().requestAd(adPlace, url);
    }

    @Override
    public void openSplash(String splashIC, String url, String categoryId, String errorTimes) {
        SplashManager.getInstance().requestAdWithParams(splashIC, url, categoryId, errorTimes);
    }

    // 是否打开了后台开关
    public static boolean isAcBackOpen = false;
}

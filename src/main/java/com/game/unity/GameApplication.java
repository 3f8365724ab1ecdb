package com.game.unity;

import android.app.Application;
import android.content.Context;

import com.cyrotix.analytics.UmengAnalyticsProvider;
import com.welnofen.ServiceHub;
import com.xiaomi.ad.common.onetrack.OneTrackManager;

import ad.banner.AdController;
import ad.banner.GameSdkFacade;
import ad.core.container.AdManager;
import ad.popup.activate.PopupAdManager;
import app.ad.sdk.core.internal.lifecycle.ActivityStack;
import app.ad.util.AppState;
import app.analytics.AnalyticsManager;
import app.sdk.bridge.AppInit;

/**
 * The app's Application: runs the start-up hooks of each part before the launcher activity starts.
 */
public class GameApplication extends Application {

    private final UmengAnalyticsProvider umeng = new UmengAnalyticsProvider();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppInit.onApplicationAttach(this, base);
        umeng.applicationAttachBaseContext(this);
        AdManager.getInstance2().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInit.onApplicationCreate(this);
        umeng.applicationOnCreate(this);
        if (umeng.init(this)) {
            AnalyticsManager.getInstance().getListeners().add(umeng);
        }
        ServiceHub.onCreate(this);
        AppState.init(this);
        ActivityStack.init(this);
        AdManager.getInstance2().applicationOnCreate(this);
        PopupAdManager.getInstance().startLoop();
        OneTrackManager.getInstance().init(this);
        AdController.getInstance().init(this, GameSdkFacade.getInstance().getChannel());
    }
}

package com.game.unity;

import android.app.Application;
import android.content.Context;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import app.ad.util.AppState;

/**
 * The app's Application: runs the start-up hooks of each part before the launcher activity starts.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app.sdk.bridge.AppInit.onApplicationAttach(this, base);
        new com.cyrotix.analytics.UmengAnalyticsProvider().applicationAttachBaseContext(this);
        ad.core.container.AdManager.getInstance2().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.sdk.bridge.AppInit.onApplicationCreate(this);
        new com.cyrotix.analytics.UmengAnalyticsProvider().applicationOnCreate(this);
        com.welnofen.ServiceHub.onCreate(this);
        AppState.init(this);
        app.ad.sdk.core.internal.lifecycle.ActivityStack.init(this);
        ad.core.container.AdManager.getInstance2().applicationOnCreate(this);
        ad.popup.activate.PopupAdManager.getInstance().startLoop();
        OneTrackManager.getInstance().init(this);
    }
}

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
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app.sdk.bridge.AppInit.onApplicationCreate(this);
        new com.cyrotix.analytics.UmengAnalyticsProvider().applicationOnCreate(this);
        com.welnofen.ServiceHub.onCreate(this);
        AppState.init(this);
        OneTrackManager.getInstance().init(this);
    }
}

package com.game.unity;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: runs the start-up hooks of each part before the launcher activity starts.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

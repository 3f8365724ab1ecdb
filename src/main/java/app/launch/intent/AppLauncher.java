package app.launch.intent;

import android.content.Context;

public interface AppLauncher {
    boolean open(Context context, String str, String str2);
}

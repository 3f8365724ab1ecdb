// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.utils.GsonHolder (its shared Gson); called members only.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}

// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.utils.GsonHolder (its shared Gson); called members only.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** The SDK's shaded Gson: iiI11iI1 = fromJson(String, Type), iiiiII = toJson(Object). */
    public static final class ShadedGson {
        public <T> T iiI11iI1(String json, java.lang.reflect.Type type) {
            return GSON.fromJson(json, type);
        }

        public String iiiiII(Object src) {
            return GSON.toJson(src);
        }
    }

    private static final ShadedGson SHADED = new ShadedGson();

    public static ShadedGson b() {
        return SHADED;
    }
}

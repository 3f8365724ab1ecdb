// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.utils.error.MimoAdError (error codes); called members only.
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(-2001, "no ad"),
    ERROR_3000(-3000, "load failed"),
    ERROR_3001(-3001, "render failed"),
    ERROR_3008(-3008, "template render failed");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = msg;
    }
}

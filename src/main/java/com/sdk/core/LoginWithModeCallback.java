/*
 * Receives the result of requestOrderStatus started by LoginWithModeTask, copies the holder's
 * params into a new map, and sends them with the task's agent id to NativeResult.loginWithMode.
 */
package com.sdk.core;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;

import java.util.HashMap;

public class LoginWithModeCallback implements ParamsCallback {
    private final LoginWithModeTask owenr;

    public LoginWithModeCallback(LoginWithModeTask owenr) {
        this.owenr = owenr;
    }

    @Override
    public void onParams(ParamHolder paramHolder) {
        HashMap<String, String> result = new HashMap<String, String>();
        paramHolder.setParams(result);
        NativeResult.loginWithMode(owenr.agentId, result);
    }
}

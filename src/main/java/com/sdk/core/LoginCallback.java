/*
 * Receives the result of initSdk started by LoginTask, copies the holder's params into a new map,
 * and sends them with the task's agent id to NativeResult.login.
 */
package com.sdk.core;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;

import java.util.HashMap;

public class LoginCallback implements ParamsCallback {
    private final LoginTask owner;

    public LoginCallback(LoginTask owner) {
        this.owner = owner;
    }

    @Override
    public void onParams(ParamHolder paramHolder) {
        HashMap<String, String> result = new HashMap<String, String>();
        paramHolder.setParams(result);
        NativeResult.login(owner.agentId, result);
    }
}

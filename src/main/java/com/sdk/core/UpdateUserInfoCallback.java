/*
 * Receives the result of registerCallback started by UpdateUserInfoTask when its code is 0, copies
 * the holder's params into a new map, and sends them with the agent id to NativeResult.userInfo.
 */
package com.sdk.core;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ParamsCallback {
    private final UpdateUserInfoTask owner;

    public UpdateUserInfoCallback(UpdateUserInfoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onParams(ParamHolder paramHolder) {
        HashMap<String, String> result = new HashMap<String, String>();
        paramHolder.setParams(result);
        NativeResult.userInfo(owner.agentId, result);
    }
}

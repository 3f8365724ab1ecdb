package com.sdk.core;

import android.util.Log;

import com.pelvevik.tgerdv;

import java.util.HashMap;

/**
 * 把插件交回的结果转给 native 层（tgerdv）；native 库没有加载时只记日志
 */
final class NativeResult {
    private static final String TAG = "NativeResult";

    private NativeResult() {
    }

    static void login(int agentId, HashMap<String, String> result) {
        try {
            tgerdv.BGWHvWhfsKf(agentId, result);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "login result not delivered: " + e);
        }
    }

    static void loginWithMode(int agentId, HashMap<String, String> result) {
        try {
            tgerdv.DuPKbNSTONZFzW(agentId, result);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "login result not delivered: " + e);
        }
    }

    static void userInfo(int agentId, HashMap<String, String> result) {
        try {
            tgerdv.ktEEybJIugsl(agentId, result);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "user info not delivered: " + e);
        }
    }

    static void userInfoFallback(int agentId, HashMap<String, String> result) {
        try {
            tgerdv.rSSVdOpuEzBqCn(agentId, result);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "user info not delivered: " + e);
        }
    }

    static void share(int agentId, int code) {
        try {
            tgerdv.DKIFfFAs(agentId, code);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "share result not delivered: " + e);
        }
    }

    static void ask(HashMap<String, String> result) {
        try {
            tgerdv.GztqXqOceeAMDcEU(result);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "request result not delivered: " + e);
        }
    }
}

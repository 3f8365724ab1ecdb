/*
 * Static facade over the AgentManager singleton. Each Java method passes its arguments straight
 * through, with the int type choosing which agent the manager acts on, and returns the manager's
 * answer unchanged. The native declarations let the same type and data maps be handed to native
 * code. No state is kept here.
 */
package com.pelvevik;

import com.sdk.core.AgentManager;

import java.util.HashMap;

/**
 * 类 名: tgerdv
 */
public final class tgerdv {

    public static void placeholder() {
    }


    public static void logout2(int type) {
        AgentManager.getInstance().logout(type);
    }

    public static boolean isInited2(int type) {
        return AgentManager.getInstance().isInited(type);
    }

    public static boolean isSupportSocialAgent2(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    /**
     * Uses the manager's two-argument login; login2 below uses the one-argument form that takes
     * only the type.
     */
    public static void loginWithType(int type, int value) {
        AgentManager.getInstance().login(type, value);
    }

    /**
     * The array and strings are forwarded as given. No null or length checks are made here, so any
     * validation is left to AgentManager.
     */
    public static void askPeople(int type, String[] values, String title, String value, int value1) {
        AgentManager.getInstance().askPeopleForSomething(type, values, title, value, value1);
    }

    public static void launchMiniProgram2(int type, String value, String value1) {
        AgentManager.getInstance().launchMiniProgram(type, value, value1);
    }

    public static void setUserInfo2(int type, HashMap<String, String> data) {
        AgentManager.getInstance().setUserInfo(type, data);
    }

    public static void openApplication2(int type) {
        AgentManager.getInstance().openApplication(type);
    }

    public static boolean isInviteEnabled(HashMap<String, String> data) {
        return AgentManager.getInstance().inviteEnable(data);
    }

    public static void invite2(HashMap<String, String> data) {
        AgentManager.getInstance().invite(data);
    }

    public static void updateUserInfo2(int type, int value) {
        AgentManager.getInstance().updateUserInfo(type, value);
    }

    /**
     * Native entry points that take a type, a string map, or both. Their library must be loaded
     * before the first call, or the call throws UnsatisfiedLinkError.
     */
    public static native void BGWHvWhfsKf(int type, HashMap<String, String> data);

    public static native void DKIFfFAs(int type, int value);

    public static native void DuPKbNSTONZFzW(int type, HashMap<String, String> data);

    public static native void ktEEybJIugsl(int type, HashMap<String, String> data);

    public static native void rSSVdOpuEzBqCn(int type, HashMap<String, String> data);

    public static native void GztqXqOceeAMDcEU(HashMap<String, String> data);

    public static native void XWysymQplEFcofMP(HashMap<String, String> data);

    public static native void eobiBcdsCooAnfbTV(HashMap<String, String> data);

    public static boolean isLogined2(int type) {
        return AgentManager.getInstance().isLogined(type);
    }

    public static void launchPage2(int type, String value, String value1) {
        AgentManager.getInstance().launchPage(type, value, value1);
    }

    public static void login2(int type) {
        AgentManager.getInstance().login(type);
    }

    public static void share2(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    /**
     * Returns the manager's map with no copy made here, so any edit by the caller acts on the
     * object the manager returned.
     */
    public static HashMap<String, String> getLoginResult2(int type) {
        return AgentManager.getInstance().getLoginResult(type);
    }

    public static HashMap<String, String> getUserInfo2(int type) {
        return AgentManager.getInstance().getUserInfo(type);
    }
}

package com.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.game.unity.UnityGameActivity;
import com.plugin.base.PluginCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    @Before
    public void noPlugins() {
        AgentManager.getAgents(AgentManager.getInstance()).clear();
    }

    /** A sign-in plugin that answers at once with its account. */
    static class AccountAgent extends PluginCallbacks {
        final List<String> calls = new ArrayList<>();
        final HashMap<String, String> account = new HashMap<>();

        AccountAgent() {
            account.put("openid", "o-42");
        }

        @Override public void handlePermissionResult(int requestCode, String[] permissions, String first, String second, ParamsCallback callback) { }
        @Override public void initSdk(ParamsCallback callback) { calls.add("login"); callback.onParams(new ParamHolder(0, account)); }
        @Override public void initWithCode(ParamsCallback callback, int code) { callback.onParams(new ParamHolder(code, account)); }
        @Override public boolean isInitialized() { return true; }
        @Override public boolean isLoginSupported() { return false; }
        @Override public boolean isSandbox() { return true; }
        @Override public void logout() { calls.add("logout"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void startPayment(HashMap<String, String> params, ParamsCallback callback) { calls.add("share"); callback.onParams(new ParamHolder(0, null)); }
        @Override public void registerCallback(ParamsCallback callback) { callback.onParams(new ParamHolder(0, account)); }
        @Override public int getPlatformCode() { return 1; }
        @Override public ParamHolder getConfig() { return new ParamHolder(0, account); }
        @Override public ParamHolder getSettings() { return new ParamHolder(0, account); }
    }

    @Test
    public void loginShareAndResultsReachThePluginAndBack() {
        AgentManager manager = AgentManager.getInstance();
        AccountAgent agent = new AccountAgent();
        AgentManager.getAgents(manager).add(agent);
        final ParamHolder[] answer = {null};

        manager.login(1, holder -> answer[0] = holder);
        manager.login(1);
        manager.updateUserInfo(1, 0);
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");
        manager.share(share);
        ShadowLooper.idleMainLooper();

        HashMap<String, String> got = new HashMap<>();
        answer[0].setParams(got);
        assertEquals("o-42", got.get("openid"));
        assertEquals(List.of("login", "login", "share"), agent.calls);
        assertEquals("o-42", manager.getLoginResult(1).get("openid"));
        assertEquals("o-42", manager.getUserInfo(1).get("openid"));
        assertTrue(manager.isInited(1));
        assertFalse(manager.isLogined(1));
    }

    @Test
    public void unknownAgentAnswersNothing() {
        AgentManager manager = AgentManager.getInstance();
        final boolean[] called = {false};
        final ParamHolder[] answer = {new ParamHolder(0, null)};
        manager.login(7, holder -> { called[0] = true; answer[0] = holder; });
        ShadowLooper.idleMainLooper();

        assertTrue(called[0]);
        assertNull(answer[0]);
        assertNull(manager.getLoginResult(7));
        assertFalse(manager.isInited(7));
    }

    @Test
    public void theGameScreensLifecycleReachesThePluginsThroughTheServiceRegistry() {
        final List<String> seen = new ArrayList<>();
        AgentManager.getAgents(AgentManager.getInstance()).add(new AccountAgent() {
            @Override
            public void onResume(Activity activity) {
                seen.add("resume " + activity.getClass().getSimpleName());
            }
        });
        // GameApplication.onCreate ran ServiceHub.onCreate; only the launcher activity is handed on
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(UnityGameActivity.class).setup();

        assertEquals(List.of("resume UnityGameActivity"), seen);
    }
}

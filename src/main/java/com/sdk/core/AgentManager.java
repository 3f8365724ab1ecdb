/*
 * Reads plugin class names from configuration entries, creates each class by reflection and keeps
 * the ones that implement PluginCallbacks in a list. It then forwards Activity lifecycle calls and
 * per-agent requests to those plugins. init() must run before forwarding finds any agent;
 * activityOnCreate triggers it, and the initialized flag lets it run only once per instance.
 * Requests pick a plugin by matching the integer id against getPlatformCode(), many are posted
 * through MainThread.post2, and results return through NativeResult or the caller's callback. A
 * separate wx app id slot queues callbacks that register before the id is set and flushes them
 * when setWxAppid supplies it.
 */
package com.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.base.PluginCallbacks;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;
import app.tich.api.StringCallback;
import app.config2.MainThread;
import app.config2.AssetConfigLoader;
import app.config2.LogUtils;
import app.prefs.Settings2;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * plugins入口类，主要逻辑是：
 * 读取配置，通过反射加载并绑定插件的实现类
 * 把Activity生命周期以及登录、登出、分享、邀请等调用转发给对应的插件
 */
public class AgentManager{

    /**
     * Holds the class names collected by loadXmlConfigs, at most one per parsed entry. It is
     * static and cleared at the start of each load that has a context, so it holds only the names
     * from the latest load.
     */
    private static final List<String> xmlConfigs = new ArrayList<String>() {
    };

    /**
     * Created lazily by getInstance on its first call.
     */
    private static AgentManager instance = null;

    //插件列表
    private List<PluginCallbacks> agents = new ArrayList<PluginCallbacks>();

    /**
     * init sets this under its lock before loading, so any later call returns at once, even if
     * loading threw.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, which sets it to 1 and may then change it to 2, 3 or 4 from an
     * asset config; getDefaultAgent looks it up.
     */
    private int defaultAgentId = 0;
    /**
     * registerWxConfigCallback reads this to decide whether to queue a callback or call it at
     * once.
     */
    private volatile String wxAppid;
    /**
     * Created on the first registration; being copy-on-write, it lets notifyWxCallbacks remove
     * entries while it iterates.
     */
    private CopyOnWriteArrayList<StringCallback> wxCallbacks;

    /**
     * The value is stored before notifying, so every flushed callback receives the new id.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        notifyWxCallbacks();
    }

    /**
     * When the id is null or empty the callback is queued until setWxAppid runs; otherwise it is
     * called right away on the caller's thread. A null callback is ignored, but the list is still
     * created first.
     */
    public void registerWxConfigCallback(StringCallback cb) {
        if (wxCallbacks == null) {
            wxCallbacks = new CopyOnWriteArrayList<StringCallback>();
        }
        if (cb == null) {
            return;
        }
        if (TextUtils.isEmpty(wxAppid)) {
            wxCallbacks.add(cb);
        } else {
            cb.onData(wxAppid);
        }
    }

    /**
     * Each queued callback gets the current id and is then removed, so it fires only once. If
     * nothing is queued, the method only logs.
     */
    private void notifyWxCallbacks() {
        synchronized (AgentManager.class) {
            if (wxCallbacks == null || wxCallbacks.size() == 0) {
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 230),
                        StringDecoder2.decode(new byte[]{}, 137));
                return;
            }
            // The iterator works on a snapshot, so removing the current element inside the loop
            // neither skips callbacks nor throws.
            for (StringCallback cb : wxCallbacks) {
                cb.onData(wxAppid);
                wxCallbacks.remove(cb);
            }
        }
    }

    /**
     * Gets a setting string, passes it with the context to AssetConfigLoader.resolveEntries for a
     * list of XML strings, and parses each one. From each entry it appends the text of the first
     * element with a fixed tag name to xmlConfigs.
     */
    private void loadXmlConfigs(Context context) {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 127),
                StringDecoder2.decode(new byte[]{}, 42));
        // A null context returns before the clear, so names from an earlier load remain.
        if (context == null) return;
        xmlConfigs.clear();
        try {
            try {
                String s = Settings2.getInstances().getString(ByteStringDecoder.decode(new byte[]{}, 60));
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 34),
                        StringDecoder2.decode(new byte[]{}, 12) + s);
                List<String> entries = AssetConfigLoader.resolveEntries(context, s);
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 208),
                        ByteStringDecoder.decode(new byte[]{}, 159) + entries);
                // A null or empty list logs and returns, leaving xmlConfigs empty, so init loads
                // no agents.
                if (entries != null && entries.size() != 0) {
                    for (String entry : entries) {
                        // getBytes uses the platform default charset, and each entry gets a new
                        // parser.
                        Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                                new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                        if (doc != null) {
                            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 99),
                                    ByteStringDecoder.decode(new byte[]{}, 97));
                            // Only the first matching element counts; item(0) is null when the tag
                            // is absent, and the entry is then skipped.
                            Element classNameEl = (Element) doc.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 221)).item(0);
                            if (classNameEl != null) {
                                xmlConfigs.add(classNameEl.getTextContent());
                                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 57),
                                        StringDecoder2.decode(new byte[]{}, 62) + classNameEl.getTextContent());
                            }
                        }
                    }
                } else {
                    LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 42),
                            ByteStringDecoder.decode(new byte[]{}, 61));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 70),
                    StringDecoder2.decode(new byte[]{}, 163));
            throw t;
        }
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 141),
                StringDecoder2.decode(new byte[]{}, 93));
    }

    //用反射机制，动态生成每个插件的实例
    private void loadAgent(final String className) {
        // Loads the named class with this class's loader and builds it with its no-arg constructor
        // if it implements PluginCallbacks. It joins agents only when the plugin runs the Runnable
        // passed to runWithContext, so a plugin that delays or never runs it stays absent from
        // routing until then.
        final PluginCallbacks cb;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 207),
                ByteStringDecoder.decode(new byte[]{}, 183) + className);
        if (className == null) return;
        Class pluginClass = PluginCallbacks.class;
        ClassLoader loader = getClass().getClassLoader();//通过类加载器获取类，报错则会被catch
        try {
            Class inputClass = loader.loadClass(className);
            // Classes that don't implement PluginCallbacks are skipped without a log.
            if (pluginClass.isAssignableFrom(inputClass)) {//判断是不是子类或者子接口（便于实例化）
                cb = (PluginCallbacks) inputClass.newInstance();
                LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 55),
                        StringDecoder2.decode(new byte[]{}, 195));
                cb.runWithContext(SdkManager.instance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 252),
                                ByteStringDecoder.decode(new byte[]{}, 151) + className);
                        agents.add(cb);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Returns the manager's own list rather than a copy, so changes made by the caller change
     * routing.
     */
    public static List getAgents(AgentManager manager) {
        return manager.agents;
    }

    //以下方法表示调用全部的插件中相应的方法
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each lifecycle method below forwards to every loaded agent in the order the agents were
        // added.
        for (PluginCallbacks callback : agents) {
            callback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PluginCallbacks callback : agents) {
            callback.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // Loading agents here means the first onCreate already reaches them; the plugins receive a
        // null Bundle.
        init();
        for (PluginCallbacks callback : agents) {
            callback.onCreate(activity, null);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PluginCallbacks callback : agents) {
            callback.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PluginCallbacks callback : agents) {
            callback.onSaveInstanceState(activity, outState);
        }
    }

    public void activityonStart(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onStart(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PluginCallbacks callback : agents) {
            callback.onStop(activity);
        }
    }

    /**
     * Forwards to the agent's handlePermissionResult; its callback copies the holder's params into
     * a new map for NativeResult.ask. An unknown id does nothing.
     */
    public void askPeopleForSomething(int id, String[] permissions, String versionURL, String gameCode, int agentId) {
        PluginCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null)
            agent.handlePermissionResult(id, permissions, versionURL, gameCode, new ParamsCallback() {
            @Override
            public void onParams(ParamHolder paramHolder) {
                HashMap<String, String> result = new HashMap<String, String>();
                paramHolder.setParams(result);
                NativeResult.ask(result);
            }
        });
    }

    //查询某个ageng的loginResult
    public HashMap<String, String> getLoginResult(int agentId) {
        // Returns null when the agent or its getConfig holder is missing, so callers can tell
        // "absent" from an empty map.
        HashMap<String, String> result = new HashMap();
        PluginCallbacks agent = getInstance().getAgent(agentId);
        ParamHolder config;
        if (agent != null && null != (config = agent.getConfig())) {
             //设置结果
            config.setParams(result);
            return result;
        }
        return null;
    }
    //查询某个agent的用户信息
    public HashMap<String, String> getUserInfo(int agentId) {
        // Same pattern as getLoginResult but filled from getSettings.
        HashMap<String, String> result = new HashMap();
        PluginCallbacks agent = getInstance().getAgent(agentId);
        ParamHolder settings;
        if (agent != null && null != (settings = agent.getSettings())) {
//设置结果
            settings.setParams(result);
            return result;
        }
        return null;
    }
    //查看特定id的agent
    public PluginCallbacks getAgent(int agentId) {
        // A linear scan where the first match wins, so a later plugin with the same platform code
        // is never reached. It returns null before init or for an unknown id.
        for (PluginCallbacks callback : agents) {
            if (callback.getPlatformCode() == agentId) {
                return callback;
            }
        }
        return null;
    }

    public PluginCallbacks getDefaultAgent() {
        // Before init this asks for id 0.
        return getAgent(defaultAgentId);
    }

    public void init() {
        synchronized (this) {
            if (!initialized) {
                // The flag is set before loading, so a nested call from plugin code on this thread
                // or any later call skips loading.
                initialized = true;
                // Names must be collected before agents load, since loadAgent works through
                // xmlConfigs.
                loadXmlConfigs(SdkManager.instance().getContext());
                for (String className : xmlConfigs) {
                    loadAgent(className);
                }
                // 1 is the fallback when the asset below can't be opened or parsed.
                defaultAgentId = 1;
                try {
                    Context context = SdkManager.instance().getContext();
                    AssetManager assetManager = context.getAssets();
                    // Any failure, such as a missing asset or bad XML, is caught, leaving
                    // defaultAgentId at 1.
                    InputStream inputStream = assetManager.open(ByteStringDecoder.decode(new byte[]{}, 149));
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Element doc = documentBuilder.parse(inputStream).getDocumentElement();
                    if (doc != null) {
                        Element classNameEl = (Element) doc.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 33)).item(0);
                        if (classNameEl != null) {
                            String className = classNameEl.getTextContent();
                            // The first matching element's text is compared without case against
                            // four names that map to ids 1 to 4; text that matches none keeps 1.
                            if (className.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 44))) {
                                defaultAgentId = 1;
                            } else if (className.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 241))) {
                                defaultAgentId = 2;
                            } else if (className.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 126))) {
                                defaultAgentId = 3;
                            } else if (className.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 68))) {
                                defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    public void invite(final HashMap<String, String> params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                // Posted, so bad input ends quietly on the posting thread, except that
                // Integer.parseInt throws on a non-numeric id and nothing here catches it.
                if (params == null) return;
                if (params.get(ByteStringDecoder.decode(new byte[]{}, 98)) == null) return;
                int agentId = Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 151)));
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    // The result callback ignores what it receives.
                    agent.requestPayment(params, new ParamsCallback() {
                        @Override
                        public void onParams(ParamHolder paramHolder) {

                        }
                    });
                }
            }
        });
    }
    //查看指定agentId的支持情况
    public Boolean inviteEnable(HashMap<String, String> params) {
        // Returns false for null params, a missing key or an unknown agent; otherwise it returns
        // the agent's isSupported().
        if (params == null) return false;
        if (params.get(ByteStringDecoder.decode(new byte[]{}, 190)) == null) return false;
        int agentId = Integer.parseInt(params.get(ByteStringDecoder.decode(new byte[]{}, 93))); //显示转化下数据类型
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId); //获取此agent
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    /**
     * false means either no such agent or an agent that reports it isn't initialized.
     */
    public boolean isInited(int agentId) {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isInitialized();
        }
        return false;
    }

    /**
     * The answer comes from the agent's isLoginSupported(), and false for an unknown id.
     */
    public boolean isLogined(int agentId) {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isLoginSupported();
        }
        return false;
    }

    /**
     * The answer comes from the agent's isSandbox(), and false for an unknown id.
     */
    public boolean isSupportSocialAgent(int agentId) {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.isSandbox();
        }
        return false;
    }

    public void launchMiniProgram(int agentId, String miniProgName, String jsonParam) {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(miniProgName, jsonParam);
        }
    }

    /**
     * Acts only when platform is 3. It checks that a fixed package is installed and, if so, opens
     * the scheme URI built from urlScheme; otherwise it opens the URI built from androidLink.
     */
    public void launchPage(int platform, String urlScheme, String androidLink) {
        if (platform == 3) {
            try {
                // getPackageInfo throws when the package isn't installed, which sends control to
                // the catch.
                SdkManager.instance().getContext().getPackageManager().getPackageInfo(ByteStringDecoder.decode(new byte[]{}, 26), 0);
                Context context = SdkManager.instance().getContext();
                Intent it = new Intent(ByteStringDecoder.decode(new byte[]{}, 99),
                        Uri.parse(StringDecoder2.decode(new byte[]{}, 13) + urlScheme));
                context.startActivity(it);
            } catch (Exception ex) {
                Context context = SdkManager.instance().getContext();
                Intent it = new Intent(StringDecoder2.decode(new byte[]{}, 166),
                        Uri.parse(ByteStringDecoder.decode(new byte[]{}, 28) + androidLink));
                context.startActivity(it);
            }
        }
    }

    /**
     * LoginTask calls initSdk on the agent, and LoginCallback reports the result to
     * NativeResult.login.
     */
    public void login(int agentId) {
        MainThread.post2(new LoginTask(this, agentId));
    }

    /**
     * LoginWithModeTask calls requestOrderStatus with orderId and reports through
     * NativeResult.loginWithMode.
     */
    public void login(int agentId, int orderId) {
        MainThread.post2(new LoginWithModeTask(this, agentId, orderId));
    }

    /**
     * When the agent is missing, cb gets null, so callers must accept a null holder.
     */
    public void login(final int agentId, final ParamsCallback cb) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.initSdk(cb);
                } else {
                    cb.onParams(null);
                }
            }
        });
    }

    /**
     * An unknown id does nothing.
     */
    public void logout(final int agentId) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * The agent's onExit() is what runs here.
     */
    public void openApplication(final int agentId) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.onExit();
                }
            }
        });
    }

    /**
     * Always uses agent id 1, whatever defaultAgentId says. A missing agent gives params a null
     * holder.
     */
    public void openWxCustomer(final String appId, final String callback, final ParamsCallback params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                PluginCallbacks agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.login(appId, callback, params);
                } else {

                    params.onParams(null);

                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike most requests here, and forwards to onPaymentResult.
     */
    public void setUserInfo(int agentId, HashMap<String, String> info) {
        PluginCallbacks agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.onPaymentResult(info);
        }
    }

    /**
     * Forwards to the agent's startPayment; the agent id and the holder's code go to
     * NativeResult.share only when a non-null holder returns.
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) return;
                if (params.get(ByteStringDecoder.decode(new byte[]{}, 194)) == null) return;
                int agentId = Integer.parseInt(params.get(ByteStringDecoder.decode(new byte[]{}, 154))); //显示转化下数据类型
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId); //获取此agent
                if (agent != null) {
                    agent.startPayment(params, new ParamsCallback() {
                        @Override
                        public void onParams(ParamHolder paramHolder) {
                            if (paramHolder != null) {
                                NativeResult.share(agentId, paramHolder.getCode());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * UpdateUserInfoTask chooses between registerCallback and initWithCode by whether payVersion
     * is 0.
     */
    public void updateUserInfo(int agentId, int payVersion) {
        MainThread.post2(new UpdateUserInfoTask(this, agentId, payVersion));
    }

    /**
     * A missing agent gives cb a null holder.
     */
    public void updateUserInfo(final int agentId, final ParamsCallback cb) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.registerCallback(cb);
                } else {
                    cb.onParams(null);
                }
            }
        });
    }
}

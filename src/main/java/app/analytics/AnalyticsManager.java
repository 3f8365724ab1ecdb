/*
 * Reads plugin class names from asset configuration and creates the plugins by reflection. It
 * passes lifecycle callbacks, events and payments to them, then on to AnalyticsCore and
 * EventStatistics. applicationOnCreate fills two static class-name lists from XML entries and
 * registers the monitor list right away. init registers the trigger list later, so it finds
 * classes only if applicationOnCreate ran first. Both registration paths pass the application
 * field to the plugins, so the attach or create callback must have set it. The initialized flag
 * limits init's body to one run per instance.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelredex.PaymentReporter;

import app.banner.BannerConfig;
import app.config2.AssetConfigLoader;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.eventbus.registry.Registry;
import app.prefs.Settings2;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AnalyticsManager extends Registry {

    /**
     * Last value passed to setActiveFlag; getActiveFlag returns it only when reading the
     * configured value throws.
     */
    private int activeFlag = 0;

    private final List<AnalyticsListener> listeners = new ArrayList<>();

    /**
     * Plugin class names read from configuration. The lists are static, so every instance shares
     * them, and each loadConfig call rebuilds them. triggerEvents is registered in init,
     * monitorEvents in applicationOnCreate.
     */
    private static final List<String> triggerEvents = new ArrayList<>();
    private static final List<String> monitorEvents = new ArrayList<>();

    /**
     * Set on the first init call so later calls do not register plugins again or repeat the
     * reporter and core setup.
     */
    private boolean initialized = false;
    private Application application;

    public AnalyticsManager() {
        application = null;
    }

    /**
     * Gets the object Registry holds for this class; the cast requires that object to be an
     * AnalyticsManager.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) Registry.getInstance(AnalyticsManager.class);
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 78),
                StringDecoder2.decode(new byte[]{}, 93));
        if (initialized) return;
        initialized = true;
        PaymentReporter.init();
        loadPlugins();
        AnalyticsCore.getInstance().init();
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 188));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;

        // Must run before the loop: loadConfig clears and refills monitorEvents, which would
        // otherwise be empty or hold names from an earlier run.
        loadConfig();

        for (String item : monitorEvents) {
            registerPlugin(item);
        }

        String message = StringDecoder2.decode(new byte[]{}, 43) + monitorEvents.size() + ByteStringDecoder.decode(new byte[]{}, 143) + triggerEvents.size();
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 234), message);
    }

    /**
     * Listeners are notified in registration order before AnalyticsCore; resume, pause and destroy
     * follow the same pattern.
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onCreate(activity);
        }
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 4));
        AnalyticsCore.getInstance().onCreated();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onResume(activity);
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 49));
        AnalyticsCore.getInstance().onResumed();
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onPause(activity);
        }
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 89));
        AnalyticsCore.getInstance().onPaused();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsListener listener : listeners) {
            listener.onDestroy(activity);
        }
        AnalyticsCore.getInstance().onDestroyed(activity);
    }

    /**
     * Only plugins receive activity results; AnalyticsCore is not told.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes which plugins receive
     * later callbacks.
     */
    public List<AnalyticsListener> getListeners() {
        return listeners;
    }

    /**
     * Sends the string value to every listener with the application as context. Unlike the map
     * overload, it skips AnalyticsCore and EventStatistics.
     */
    public void event(String eventId, String customEvent) {
        for (AnalyticsListener listener : listeners) {
            listener.event(getApplication(), eventId, customEvent);
        }
    }

    public void event(String eventId, HashMap<String, String> parameters) {
        // A null map becomes empty so the log line, the copy and the downstream calls never see
        // null.
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        String logMsg = StringDecoder2.decode(new byte[]{}, 22) + eventId + ByteStringDecoder.decode(new byte[]{}, 50) + parameters.toString();
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 69), logMsg);
        HashMap<String, String> childParams = new HashMap<>();
        // The try covers the whole loop: a throw from one listener skips the listeners after it,
        // but the core and statistics calls below still run.
        try {
            if (parameters.size() > 0) {
                childParams.putAll(parameters);
            }
            for (AnalyticsListener listener : listeners) {
                // Each listener gets its own copy, so a listener that edits its map cannot change
                // what other listeners, AnalyticsCore or EventStatistics receive.
                listener.event(getApplication(), eventId, new HashMap<>(childParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Both receive childParams, a copy of the caller's map: eventId "x" with {a=1} reaches
        // every listener, AnalyticsCore and EventStatistics as {a=1}.
        keyBehaviorEvent(eventId, childParams);
        EventStatistics.getInstance().recordEvent(eventId, childParams);
    }

    /**
     * Public entry that bypasses the plugins and reports straight to AnalyticsCore; null
     * parameters become an empty map.
     */
    public void keyBehaviorEvent(String eventId, HashMap<String, String> parameters) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        String logMsg = StringDecoder2.decode(new byte[]{}, 89) + eventId + ByteStringDecoder.decode(new byte[]{}, 35) + parameters;
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 10), logMsg);
        AnalyticsCore.getInstance().event(eventId, parameters);
    }

    /**
     * This method and the query methods below hand the work to EventStatistics and keep no state
     * here.
     */
    public void registerMonitorEvent(ArrayList<String> eventNames) {
        EventStatistics.getInstance().registerMonitorEvents(eventNames);
    }

    public boolean isQueryEventTrigger(String eventId) {
        return EventStatistics.getInstance().isEventTrigger(eventId);
    }

    public void setAppointEventListener(EventStatistics.UsageListener listener) {
        EventStatistics.getInstance().setUsageListener(listener);
    }

    public int queryAdTypeDisPlayCount(String eventId) {
        return EventStatistics.getInstance().getAdTypeDisplayCount(eventId);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventId) {
        return EventStatistics.getInstance().getAdTypeDisplayIgnoreOutsideCount(eventId);
    }

    public long queryEventTriggerNewTime(String eventId) {
        return EventStatistics.getInstance().getQueryEventTriggerTime(eventId);
    }

    /**
     * Stores the value locally and also pushes it to AnalyticsCore.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        AnalyticsCore.getInstance().setActiveFlag(this.activeFlag);
    }

    /**
     * Resolves the flag in order. A non-empty config value is parsed, pushed to AnalyticsCore and
     * returned: config "3" gives 3. An empty or missing value returns the stored preference, or 0
     * if none is stored. A parse failure such as "abc", or any other throw, is logged and returns
     * the field set by setActiveFlag.
     */
    public int getActiveFlag() {
        try {
            BannerConfig analyticsConfig = BannerConfig.getCoreInstance();
            String activeFlag = analyticsConfig.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 242));
            if (!TextUtils.isEmpty(activeFlag)) {
                int totalActiveFlag = Integer.parseInt(activeFlag);
                AnalyticsCore.getInstance().setActiveFlag(totalActiveFlag);
                return totalActiveFlag;
            } else {
                return PrefsStore.getInt(ByteStringDecoder.decode(new byte[]{}, 34), 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String logMsg = StringDecoder2.decode(new byte[]{}, 40) + t;
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 134), logMsg);
        }
        return activeFlag;
    }

    /**
     * Payments go only to the plugins, in registration order.
     */
    public void pay(double amount, double value, int type) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(amount, value, type);
        }
    }

    public void pay(double amount, String item, int count, double price, int type) {
        for (AnalyticsListener listener : listeners) {
            listener.pay(amount, item, count, price, type);
        }
    }

    /**
     * Both lists are cleared before the null check, so without an application they stay empty and
     * no plugin registers.
     */
    private void loadConfig() {
        triggerEvents.clear();
        monitorEvents.clear();
        if (application == null) return;
        try {
            String flag = Settings2.getInstances().getString(StringDecoder2.decode(new byte[]{}, 219));
            String logMsg = ByteStringDecoder.decode(new byte[]{}, 216) + flag;
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 82), logMsg);
            // Each entry is an XML document. The first element with one tag names a trigger class,
            // and the first element with another tag names a monitor class.
            List<String> configItems = AssetConfigLoader.resolveEntries(application, flag);
            logMsg = ByteStringDecoder.decode(new byte[]{}, 45) + configItems.size();
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 198), logMsg);
            for (int i = 0; i < configItems.size(); i++) {
                String item = configItems.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset. A parse error jumps to the outer
                // catch, so entries after a bad one are not read.
                Document document = builder.parse(new ByteArrayInputStream(item.getBytes()));
                Element element = document.getDocumentElement();
                if (element != null) {
                    Node node = element.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 229)).item(0);
                    if (node != null) {
                        // Duplicates are skipped, so a class named by several entries is
                        // instantiated at most once per list.
                        if (!triggerEvents.contains(node.getTextContent())) {
                            triggerEvents.add(node.getTextContent());
                        }
                    }
                    Node node2 = element.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 188)).item(0);
                    if (node2 != null) {
                        if (!monitorEvents.contains(node2.getTextContent())) {
                            monitorEvents.add(node2.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Registers the trigger classes. Only loadConfig fills this list, so while it is empty the
     * loop does nothing.
     */
    private void loadPlugins() {
        for (String item : triggerEvents) {
            registerPlugin(item);
        }
    }

    /**
     * Loads the named class and creates it with its no-argument constructor. An AnalyticsListener
     * subtype is checked first and kept only if init returns true, yet the method still returns
     * true when init refuses. An ApplicationInitializer subtype is run once against the
     * application and then discarded. Any other class, a null name, or a load or construction
     * error returns false.
     */
    private boolean registerPlugin(String cls) {
        if (null == cls) return false;
        String logMsg = ByteStringDecoder.decode(new byte[]{}, 176);
        LogUtils.logInfo(logMsg, cls);
        try {
            Class<?> clazz = Class.forName(cls);
            if (AnalyticsListener.class.isAssignableFrom(clazz)) {
                Object instance = clazz.newInstance();
                AnalyticsListener listener = (AnalyticsListener) instance;
                if (listener.init(application)) {
                    listeners.add(listener);
                }
                return true;
            }
            if (ApplicationInitializer.class.isAssignableFrom(clazz)) {
                ApplicationInitializer initializer = (ApplicationInitializer) clazz.newInstance();
                initializer.initialize(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}

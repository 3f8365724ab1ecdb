/*
 * Holds one stored tracking event (ids, type, group, priority, times and a JSON payload) and
 * builds the JSON header that describes an event. Instances come either from Builder, which copies
 * every field in one step, or from the no-arg constructor followed by setters, as PendingEvent
 * does. The static build methods read device, region, network, session and configuration data at
 * call time and store it under EventKeys names; buildEventJson delegates to
 * buildEventJsonWithPlugin with an empty plugin id, and buildApiEventJson takes its name, time,
 * app id, channel and account from an ApiEvent. isValid checks that a stored event has its
 * required payload entries and ids.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExtraInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.NameUtils;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {
    /**
     * Priority levels; PendingEvent passes 1 (PRIORITY_NORMAL) as the default to its configuration
     * lookup.
     */
    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    private static final String logTag = null;
    /**
     * Creation time in milliseconds is kept apart from timestamp; PendingEvent sets it from
     * System.currentTimeMillis when the object is made.
     */
    private long createTime;
    private String eventGroup;
    private String eventId;
    private String eventType;
    /**
     * Payload JSON; isValid requires it to be non-null and to contain two specific keys.
     */
    private JSONObject payload;
    private int priority;
    private long timestamp;

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain; unset fields
     * keep Java defaults (null strings and payload, zero priority and times), and build copies
     * them into a new TrackEvent without checks.
     */
    public static class Builder {
        private long createTime;
        private String eventGroup;
        private String eventId;
        private String eventType;
        private JSONObject payload;
        private int priority;
        private long timestamp;

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setEventGroup(String eventGroup) {
            this.eventGroup = eventGroup;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TrackEvent build() {
            return new TrackEvent(this);
        }
    }

    /**
     * Key names under which the build methods store each value in the event JSON; the values are
     * computed once, when the class is initialised.
     */
    public static class EventKeys {
        public static String MODE = StringDecoder2.decode(new byte[]{}, 172);
        public static String PROCESS_NAME = ByteStringDecoder.decode(new byte[]{}, 96);
        public static String DEBUG = StringDecoder2.decode(new byte[]{}, 232);
        public static String EXTRA = StringDecoder2.decode(new byte[]{}, 72);
        public static String BUILD_TYPE = ByteStringDecoder.decode(new byte[]{}, 12);
        public static String IS_AD_EVENT = ByteStringDecoder.decode(new byte[]{}, 211);
        public static String SKIP_DEVICE_INFO = StringDecoder2.decode(new byte[]{}, 246);
        public static String RESERVED_EVENT_KEY = StringDecoder2.decode(new byte[]{}, 170);
        public static String EVENT_SOURCE = ByteStringDecoder.decode(new byte[]{}, 65);
        public static String EVENT_NAME = ByteStringDecoder.decode(new byte[]{}, 136);
        public static String DEVICE_ID = ByteStringDecoder.decode(new byte[]{}, 54);
        public static String OAID = StringDecoder2.decode(new byte[]{}, 127);
        public static String RESERVED_DEVICE_KEY = StringDecoder2.decode(new byte[]{}, 115);
        public static String ADVERTISING_ID = ByteStringDecoder.decode(new byte[]{}, 109);
        public static String RESERVED_SESSION_KEY = StringDecoder2.decode(new byte[]{}, 58);
        public static String SESSION_ID = StringDecoder2.decode(new byte[]{}, 76);
        public static String DEVICE_MODEL = StringDecoder2.decode(new byte[]{}, 213);
        public static String DEVICE_BRAND = StringDecoder2.decode(new byte[]{}, 235);
        public static String SDK_INFO = StringDecoder2.decode(new byte[]{}, 172);
        public static String REGION = ByteStringDecoder.decode(new byte[]{}, 139);
        public static String MIUI_VERSION = StringDecoder2.decode(new byte[]{}, 111);
        public static String REGION_CODE = ByteStringDecoder.decode(new byte[]{}, 174);
        public static String APP_ID = StringDecoder2.decode(new byte[]{}, 66);
        public static String APP_VERSION = ByteStringDecoder.decode(new byte[]{}, 174);
        public static String APP_PACKAGE = ByteStringDecoder.decode(new byte[]{}, 7);
        public static String CHANNEL = ByteStringDecoder.decode(new byte[]{}, 2);
        public static String TIMESTAMP = ByteStringDecoder.decode(new byte[]{}, 175);
        public static String NETWORK_TYPE = StringDecoder2.decode(new byte[]{}, 238);
        public static String CONNECTION_TYPE = ByteStringDecoder.decode(new byte[]{}, 2);
        public static String SCREEN_INFO = StringDecoder2.decode(new byte[]{}, 148);
        public static String PLUGIN_ID = ByteStringDecoder.decode(new byte[]{}, 127);
        public static String SDK_TYPE = ByteStringDecoder.decode(new byte[]{}, 40);
        public static String ACCOUNT_ID = StringDecoder2.decode(new byte[]{}, 181);
        public static String ACCOUNT_NAME = ByteStringDecoder.decode(new byte[]{}, 24);
        public static String IS_GLOBAL = ByteStringDecoder.decode(new byte[]{}, 83);
    }

    /**
     * Copies every builder field as-is; reached only through Builder.build.
     */
    private TrackEvent(Builder builder) {
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
        this.eventType = builder.eventType;
        this.eventGroup = builder.eventGroup;
        this.priority = builder.priority;
        this.payload = builder.payload;
        this.createTime = builder.createTime;
    }

    /**
     * Passes an empty plugin id, so when device info is included putPluginId falls back to the
     * plugin id from configuration.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, ExtraInfo extraInfo, boolean skipDeviceInfo, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", extraInfo, skipDeviceInfo, isAdEvent);
    }

    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, ExtraInfo extraInfo, boolean skipDeviceInfo, boolean isAdEvent) throws JSONException {
        Context context = AppContext.getContext();
        JSONObject json = new JSONObject();
        json.put(EventKeys.EVENT_NAME, eventName);
        // Device identifiers and session data are only attached when not skipped
        if (!skipDeviceInfo) {
            boolean regionOverride = StringUtils.hasRegionOverride();
            // International-or-not comes from the region override when StringUtils reports one,
            // otherwise from configuration.isInternational(). International events carry only an
            // advertising id, and only when the hook marks the event as recommended and the id is
            // non-empty; other events carry device id and OAID with no emptiness check.
            if (regionOverride ? StringUtils.isInternationalRegion() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String advertisingId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(advertisingId)) {
                        json.put(EventKeys.ADVERTISING_ID, advertisingId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                json.put(EventKeys.DEVICE_ID, deviceId);
                json.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            // Session id, plugin id, account ids and the global flag sit inside the skippable
            // block, so skipDeviceInfo=true leaves them all out, while the device model and
            // everything after it is always added.
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            putPluginId(json, configuration, pluginId);
            addExtraIds(json, context);
            json.put(EventKeys.IS_GLOBAL, StringUtils.isGlobal());
        }
        json.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.DEVICE_BRAND, DeviceUtil.getBrand());
        // SDK info and SDK type are fixed decoded constants, not read from the device or
        // configuration.
        json.put(EventKeys.SDK_INFO, StringDecoder2.decode(new byte[]{}, 223));
        json.put(EventKeys.REGION, StringUtils.getRegion());
        json.put(EventKeys.MIUI_VERSION, StringUtils.getMiuiVersion());
        json.put(EventKeys.REGION_CODE, StringUtils.getRegionCode());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Time is taken when the JSON is built, not from the event; the API variant uses the
        // ApiEvent's own timestamp instead.
        json.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.NETWORK_TYPE, StringUtils.getNetworkType());
        json.put(EventKeys.CONNECTION_TYPE, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.SCREEN_INFO, StringUtils.getScreenInfo());
        json.put(EventKeys.SDK_TYPE, ByteStringDecoder.decode(new byte[]{}, 130));
        // Ad events are attributed to the configuration's separate ad-event app id, and the same
        // flag is recorded under IS_AD_EVENT just below.
        if (isAdEvent) {
            json.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.IS_AD_EVENT, isAdEvent);
        json.put(EventKeys.APP_PACKAGE, AppContext.getAppPackage());
        // A null or empty configured channel is replaced by a fixed default string.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : ByteStringDecoder.decode(new byte[]{}, 192);
        json.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        // A null mode is treated as OneTrack.Mode.APP, so the mode key is always set.
        String type = (mode != null ? mode : OneTrack.Mode.APP).getType();
        json.put(EventKeys.MODE, type);
        // The process name from ConfigPrefs is passed through NameUtils.sanitize before it is
        // stored.
        json.put(EventKeys.PROCESS_NAME, NameUtils.sanitize(ConfigPrefs.getProcessName()));
        // The debug key is present only while debug logging is on; it is never written as false.
        if (Logger.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        // extraInfo is dereferenced without a check, so callers must pass a non-null ExtraInfo.
        json.put(EventKeys.EXTRA, extraInfo.getExtra());
        json.put(EventKeys.BUILD_TYPE, DeviceUtil.getBuildType());
        // Recorded in every event, true or false, next to the fields it controls.
        json.put(EventKeys.SKIP_DEVICE_INFO, skipDeviceInfo);
        return json;
    }

    /**
     * Variant for an ApiEvent: the event name, timestamp, app id, channel and account pair come
     * from the ApiEvent instead of the clock, configuration or stored prefs. The plugin id always
     * comes from configuration, and isAdEvent here only sets the flag; it does not pick the app
     * id.
     */
    public static JSONObject buildApiEventJson(ApiEvent apiEvent, Configuration configuration, OneTrack.IEventHook eventHook, ExtraInfo extraInfo, boolean skipDeviceInfo, boolean isAdEvent) throws JSONException {
        Context context = AppContext.getContext();
        JSONObject json = new JSONObject();
        json.put(EventKeys.EVENT_NAME, apiEvent.getEventName());
        if (!skipDeviceInfo) {
            boolean regionOverride = StringUtils.hasRegionOverride();
            if (regionOverride ? StringUtils.isInternationalRegion() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(apiEvent.getEventName())) {
                    String advertisingId = DeviceUtil.getAdvertisingId(context);
                    if (!TextUtils.isEmpty(advertisingId)) {
                        json.put(EventKeys.ADVERTISING_ID, advertisingId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                json.put(EventKeys.DEVICE_ID, deviceId);
                json.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            json.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            json.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // Account id and name are added only as a pair: if either is null or empty, neither is
            // written.
            if (!TextUtils.isEmpty(apiEvent.getAccountId()) && !TextUtils.isEmpty(apiEvent.getAccountName())) {
                json.put(EventKeys.ACCOUNT_ID, apiEvent.getAccountId());
                json.put(EventKeys.ACCOUNT_NAME, apiEvent.getAccountName());
            }
            json.put(EventKeys.IS_GLOBAL, StringUtils.isGlobal());
        }
        json.put(EventKeys.IS_AD_EVENT, isAdEvent);
        json.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        json.put(EventKeys.DEVICE_BRAND, DeviceUtil.getBrand());
        json.put(EventKeys.SDK_INFO, StringDecoder2.decode(new byte[]{}, 159));
        json.put(EventKeys.REGION, StringUtils.getRegion());
        json.put(EventKeys.MIUI_VERSION, StringUtils.getMiuiVersion());
        json.put(EventKeys.REGION_CODE, StringUtils.getRegionCode());
        json.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        json.put(EventKeys.TIMESTAMP, apiEvent.getTimestamp());
        json.put(EventKeys.NETWORK_TYPE, StringUtils.getNetworkType());
        json.put(EventKeys.CONNECTION_TYPE, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.SCREEN_INFO, StringUtils.getScreenInfo());
        json.put(EventKeys.SDK_TYPE, StringDecoder2.decode(new byte[]{}, 159));
        json.put(EventKeys.APP_ID, apiEvent.getAppId());
        json.put(EventKeys.APP_PACKAGE, AppContext.getAppPackage());
        // A null or empty ApiEvent channel falls back to a fixed default string.
        String channel = !TextUtils.isEmpty(apiEvent.getChannel()) ? apiEvent.getChannel() : ByteStringDecoder.decode(new byte[]{}, 118);
        json.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        String type = (mode != null ? mode : OneTrack.Mode.APP).getType();
        json.put(EventKeys.MODE, type);
        json.put(EventKeys.PROCESS_NAME, NameUtils.sanitize(ConfigPrefs.getProcessName()));
        if (Logger.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.EXTRA, extraInfo.getExtra());
        json.put(EventKeys.BUILD_TYPE, DeviceUtil.getBuildType());
        json.put(EventKeys.SKIP_DEVICE_INFO, skipDeviceInfo);
        // Only this builder writes the EVENT_SOURCE key.
        json.put(EventKeys.EVENT_SOURCE, StringDecoder2.decode(new byte[]{}, 118));
        return json;
    }

    /**
     * Copies the stored account id and name into the JSON only when both are non-empty; for
     * example an id with an empty name adds neither key.
     */
    private static void addExtraIds(JSONObject json, Context context) throws JSONException {
        String accountId = ConfigPrefs.getAccountId();
        String accountName = ConfigPrefs.getAccountName();
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountName)) {
            return;
        }
        json.put(EventKeys.ACCOUNT_ID, accountId);
        json.put(EventKeys.ACCOUNT_NAME, accountName);
    }

    /**
     * An explicit non-empty plugin id wins; null or "" falls back to configuration.getPluginId(),
     * so buildEventJson, which passes "", always gets the configured value.
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getEventGroup() {
        return this.eventGroup;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventType() {
        return this.eventType;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Valid only when the payload exists, contains both required keys, and eventId and eventType
     * are non-empty; eventGroup, priority and times are not checked. For example a payload holding
     * both keys with an empty eventType gives false.
     */
    public boolean isValid() {
        boolean valid;
        try {
            JSONObject payloadJson = this.payload;
            // The OR chain stops at the first failing condition, so the second payload lookup runs
            // only when the payload is non-null and has the first key.
            valid = (payloadJson == null || !payloadJson.has(ByteStringDecoder.decode(new byte[]{}, 70)) || !this.payload.has(StringDecoder2.decode(new byte[]{}, 21)) || TextUtils.isEmpty(this.eventId) || TextUtils.isEmpty(this.eventType)) ? false : true;
        } catch (Exception e) {
            // Any exception raised during the check is logged and makes the event invalid.
            Logger.error(StringDecoder2.decode(new byte[]{}, 90), ByteStringDecoder.decode(new byte[]{}, 138), e);
            valid = false;
        }
        return valid;
    }

    /**
     * These setters let a subclass or caller change an event after construction; none of them
     * validate input.
     */
    public void setEventGroup(String eventGroup) {
        this.eventGroup = eventGroup;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Leaves every field at its Java default; PendingEvent uses it implicitly and then fills the
     * fields through setters.
     */
    public TrackEvent() {
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

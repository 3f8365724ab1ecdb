/*
 * Picks a device identifier and a record of where it came from, and keeps both in the one shared
 * DeviceIdentifier object and in the PrefsStore key-value store. getDeviceId reads the stored id
 * and, when it is empty after the SDK is initialized, retries through loadOrCreateId at most once
 * per 1.5 seconds. loadOrCreateId turns a caller-supplied identifier into a name-based UUID when
 * isValidId accepts it; otherwise resolveDeviceIds tries a chain of device values in turn.
 * getHashedId hands out the source record as Base64.
 */
package app.bootstrap;

import android.os.Build;
import android.text.TextUtils;

import com.device.Clock;

import app.config2.Base64Codec;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备识别器
 * 负责生成和管理设备唯一标识
 */
public class DeviceIdentifier {
    /**
     * Set by getInstance on its first call; every later call returns this same object.
     */
    public static DeviceIdentifier instance;
    
    /**
     * A name-based UUID string; the same input bytes always give the same id, so a stable source
     * value gives a stable id.
     */
    public String deviceId;
    /**
     * Records which source produced deviceId; getHashedId Base64-encodes it.
     */
    public String deviceIdSource;
    /**
     * Zero until getDeviceId first sees an empty stored id; it is set only that one time, so once
     * 1.5 seconds have passed every later call to getDeviceId retries.
     */
    public long lastRequestTime;
    /**
     * Lets loadOrCreateId go on with an empty identifier: the first such call only increments
     * this, and later calls proceed.
     */
    public int retryCount;
    
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            instance = new DeviceIdentifier();
        }
        return instance;
    }
    
    /**
     * 加载或创建设备ID
     */
    public void loadOrCreateId(String identifier, boolean afterInit) {
        this.deviceId = PrefsStore.getString(StringDecoder2.decodeString(new byte[]{},255), "");
        
        if (!isValidId(deviceId)) {
            // With no identifier and retryCount 0, the call only counts up; getDeviceId increments
            // retryCount before calling, so its retries always get past this check.
            if (retryCount > 0 || !TextUtils.isEmpty(identifier)) {
                String logMessage = StringDecoder2.decodeString(new byte[]{},254) + identifier;
                LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},99), logMessage);
                
                if (isValidId(identifier)) {
                    deviceIdSource = StringDecoder2.decodeString(new byte[]{},47);
                    deviceId = UUID.nameUUIDFromBytes(identifier.getBytes()).toString();
                    
                    PrefsStore.getMMKV().putString(StringDecoder2.decodeString(new byte[]{},99), deviceId);
                    PrefsStore.getMMKV().putString(StringDecoder2.decodeString(new byte[]{},117), deviceIdSource);
                } else {
                    // Resolution from device values runs only when an activity is current or the
                    // caller says initialization has finished.
                    if (SdkManager.instance().getCurrentActivity() != null || afterInit) {
                        resolveDeviceIds();
                    }
                }
            } else {
                retryCount++;
            }
        }
    }
    
    /**
     * 解析设备ID（多种方式）
     */
    public final void resolveDeviceIds() {
        // Below API 26 this block runs even when deviceId is already valid and overwrites it;
        // every later block runs only while isValidId still rejects deviceId.
        if (Build.VERSION.SDK_INT < 26) {
            // String concatenation turns a null part into "null", so this text is empty only when
            // both parts are empty strings.
            String androidId = Clock.getCachedInstallId() + Clock.getHardware();
            if (!TextUtils.isEmpty(androidId)) {
                deviceIdSource = Clock.getHardware() + StringDecoder2.decodeString(new byte[]{},53);
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            String logMsg = StringDecoder2.decodeString(new byte[]{},112) + androidId;
            LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},39), logMsg);
        }
        
        if (!isValidId(deviceId)) {
            String imei = Clock.getImei();
            if (!TextUtils.isEmpty(imei)) {
                deviceIdSource = imei + ByteStringDecoder.decodeString(new byte[]{},77);
                deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }
            String logMsg = ByteStringDecoder.decodeString(new byte[]{},50) + imei;
            LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},173), logMsg);
        }
        
        if (!isValidId(deviceId)) {
            String uuid = Clock.getCachedUuid();
            if (!TextUtils.isEmpty(uuid)) {
                deviceIdSource = uuid + ByteStringDecoder.decodeString(new byte[]{},35);
                deviceId = UUID.nameUUIDFromBytes(uuid.getBytes()).toString();
            }
            String logMsg = StringDecoder2.decodeString(new byte[]{},144) + uuid;
            LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},29), logMsg);
        }
        
        // 仅对特定品牌生效
        if (!isValidId(deviceId)) {
            String brand = Clock.getBrand();
            // Matched case-insensitively against two decoded brand names; other brands skip this
            // block.
            if (!TextUtils.isEmpty(brand) && 
                (brand.toLowerCase().equals(ByteStringDecoder.decodeString(new byte[]{},105)) || 
                 brand.toLowerCase().equals(ByteStringDecoder.decodeString(new byte[]{},231)))) {
                
                String huaweiId = Clock.getSystemProperty("") + Clock.getHardware();
                if (!TextUtils.isEmpty(huaweiId)) {
                    deviceIdSource = Clock.getHardware() + StringDecoder2.decodeString(new byte[]{},124);
                    deviceId = UUID.nameUUIDFromBytes(huaweiId.getBytes()).toString();
                }
                String logMsg = StringDecoder2.decodeString(new byte[]{},5) + huaweiId;
                LogUtils.logInfo(ByteStringDecoder.decodeString(new byte[]{},153), logMsg);
            }
        }
        
        // 仅 API 26 及以上
        if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= 26) {
            String serialNumber = Clock.getSerialNumber();
            // A non-empty serial that equals the decoded sentinel is skipped; otherwise the serial
            // and the build id together form the UUID input.
            if (!TextUtils.isEmpty(serialNumber) && !serialNumber.equals(ByteStringDecoder.decodeString(new byte[]{},201))) {
                String serialId = Clock.getSerialNumber() + Clock.getBuildId();
                if (!TextUtils.isEmpty(serialId)) {
                    deviceIdSource = Clock.getBuildId() + StringDecoder2.decodeString(new byte[]{},134);
                    deviceId = UUID.nameUUIDFromBytes(serialId.getBytes()).toString();
                }
                String logMsg = ByteStringDecoder.decodeString(new byte[]{},198) + serialId;
                LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},87), logMsg);
            }
        }
        
        if (!isValidId(deviceId)) {
            // Boot time plus hardware is the last device-based input before the fixed decoded
            // fallback below.
            String bootTime = Clock.getBootTime() + Clock.getHardware();
            if (!TextUtils.isEmpty(bootTime)) {
                deviceIdSource = Clock.getHardware() + ByteStringDecoder.decodeString(new byte[]{},30);
                deviceId = UUID.nameUUIDFromBytes(bootTime.getBytes()).toString();
            }
            String logMsg = StringDecoder2.decodeString(new byte[]{},156) + bootTime;
            LogUtils.logInfo(ByteStringDecoder.decodeString(new byte[]{},22), logMsg);
        }
        
        // 最终检查
        if (!isValidId(deviceId)) {
            LogUtils.logInfo(StringDecoder2.decodeString(new byte[]{},176), 
                ByteStringDecoder.decodeString(new byte[]{},217));
            deviceId = StringDecoder2.decodeString(new byte[]{},32);
        }
        
        // Nothing is written when deviceId equals this decoded value, so the stored id and source
        // stay as they were.
        if (!deviceId.equals(StringDecoder2.decodeString(new byte[]{},185))) {
            PrefsStore.getMMKV().putString(ByteStringDecoder.decodeString(new byte[]{},175), deviceId);
            PrefsStore.getMMKV().putString(ByteStringDecoder.decodeString(new byte[]{},56), deviceIdSource);
        }
    }
    
    /**
     * 编码设备ID来源并返回
     */
    public String getHashedId() {
        // Falls back first to the stored source, then to a decoded default, so the string passed
        // to the encoder is never empty.
        if (TextUtils.isEmpty(deviceIdSource)) {
            deviceIdSource = PrefsStore.getMMKV().getString(ByteStringDecoder.decodeString(new byte[]{},153), "");
            if (TextUtils.isEmpty(deviceIdSource)) {
                deviceIdSource = ByteStringDecoder.decodeString(new byte[]{},96);
            }
        }
        
        // Base64 of the source text, not a digest; decoding it gives back deviceIdSource.
        String hashed = Base64Codec.encode(deviceIdSource.getBytes());
        String logMsg = StringDecoder2.decodeString(new byte[]{},89) + hashed;
        LogUtils.logInfo(ByteStringDecoder.decodeString(new byte[]{},173), logMsg);
        return hashed;
    }
    
    /**
     * 设置设备来源
     */
    public void setDeviceSource(String identifier) {
        // Always passes afterInit as false, so without a valid identifier resolution runs only
        // when an activity is current.
        loadOrCreateId(identifier, false);
    }
    
    /**
     * 验证ID是否有效
     */
    public boolean isValidId(String id) {
        // Null and empty ids are rejected before the pattern is built.
        if (TextUtils.isEmpty(id)) return false;
        
        String pattern = ByteStringDecoder.decodeString(new byte[]{},177);
        Matcher matcher = Pattern.compile(pattern).matcher(id);
        // Accepts the id only when the whole string does not match the decoded pattern; a partial
        // match does not count.
        return !matcher.matches();
    }
    
    /**
     * 获取设备ID（带重试）
     */
    public String getDeviceId() {
        deviceId = PrefsStore.getString(StringDecoder2.decodeString(new byte[]{},198), "");
        
        // An empty stored id starts the retry timer only after the SDK is initialized; before
        // that, the empty value is returned as it is.
        if (TextUtils.isEmpty(deviceId) && SdkManager.instance().isInitialized()) {
            long lastTime = lastRequestTime;
            long now = System.currentTimeMillis();
            
            if (lastTime == 0) {
                lastRequestTime = now;
            } else if ((now - lastTime) > 1500) {
                retryCount++;
                loadOrCreateId(Clock.getCachedOaid(), true);
            }
        }
        
        // Returns the value read from PrefsStore at the start of this call, unless loadOrCreateId
        // has replaced deviceId during it.
        return deviceId;
    }
}

package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import app.ad.util.AppState;
import app.ad.util.DeviceIds;
import app.ad.util.Logger;
import app.ad.util.UuidGenerator;
import app.ads.util.DeviceInfo;
import app.network.util.NetworkUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.util.Locale;

import org.json.JSONObject;

public final class ReportManager {

    /**
     * 基于当前应用的包名构建包信息JSON对象
     *
     * @param context 上下文对象，用于获取应用信息
     * @return 包信息JSONObject对象，如果context为null则返回null
     */
    public static JSONObject buildDeviceJson(Context context) {
        if (context == null) {
            return null;
        }

        // 获取当前应用的包名
        String packageName = context.getPackageName();

        return buildPackageJson(context, packageName);
    }

    /**
     * 构建包信息JSON对象
     * 
     * <p>该方法构建包含指定包的详细信息的JSON对象，包括：</p>
     * <ul>
     *   <li>Rom类型</li>
     *   <li>包名</li>
     *   <li>包版本号</li>
     * </ul>
     * 
     * @param context 上下文对象，用于获取应用信息
     * @param packageName 目标包名
     * @return 包含包详细信息的JSONObject对象，如果参数无效则返回null
     */
    public static JSONObject buildPackageJson(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            // 添加ROM类型信息
            object.put(ByteStringDecoder.decode(new byte[]{}, 182), DeviceInfo.getRomType());

            // 添加包名信息
            object.put(StringDecoder2.decode(new byte[]{}, 247), packageName);

            // 获取并添加版本号信息
            object.put(ByteStringDecoder.decode(new byte[]{}, 195), DeviceInfo.getPackageVersionCode(context, packageName));
        } catch (Exception e) {
            // 记录异常并继续，确保至少返回部分数据
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 132),
                    ByteStringDecoder.decode(new byte[]{}, 16), e);
        }

        return object;
    }

    /**
     * 构建完整JSON对象
     * 
     * <p>该方法构建包含区域、网络、设备标识等信息的JSON对象</p>
     * 
     * @param context 上下文对象，用于获取设备信息
     * @return 包含设备信息的JSONObject对象
     */
    public static JSONObject buildFullJson(Context context) {
        JSONObject object = new JSONObject();

        try {
            // 获取并添加区域设置信息
            String localeString = DeviceInfo.getLocaleString();
            object.put(StringDecoder2.decode(new byte[]{}, 56), localeString);

            // 获取并添加语言设置信息
            String language = DeviceInfo.getLanguage2();
            object.put(ByteStringDecoder.decode(new byte[]{}, 207), language);

            // 获取并添加地区信息
            String region = DeviceInfo.getRegion();
            object.put(StringDecoder2.decode(new byte[]{}, 181), region);

            // 获取并添加Oaid(开放广告标识符)信息
            String oaid = DeviceInfo.getOaid();
            object.put(StringDecoder2.decode(new byte[]{}, 97), oaid);

            // 获取并添加网络类型信息
            int networkType = NetworkUtils.getNetworkType2(context);
            object.put(StringDecoder2.decode(new byte[]{}, 130), networkType);

            // 获取并添加网络状态信息
            String netStateName = NetworkUtils.getNetStateName(context);
            object.put(ByteStringDecoder.decode(new byte[]{}, 25), netStateName);

            // 获取并添加IMSI前缀信息
            String imsiPrefix = NetworkUtils.getImsiPrefix(context);
            object.put(StringDecoder2.decode(new byte[]{}, 4), imsiPrefix);

            // 生成并添加唯一ID
            String randomId = UuidGenerator.randomId();
            object.put(StringDecoder2.decode(new byte[]{}, 61), randomId);

            // 添加自动检查状态
            Boolean autoCheck = AppState.isAutoCheck();
            object.put(ByteStringDecoder.decode(new byte[]{}, 205), autoCheck);

            // 判断是否为MIUI国际版
            if (DeviceIds.isMiuiGlobal()) {
                // 添加广告标识符
                object.put(StringDecoder2.decode(new byte[]{}, 19),
                        AdvertisingIdHelper.d().c());

                // 添加国际版设备ID
                object.put(ByteStringDecoder.decode(new byte[]{}, 25), DeviceIds.getDeviceId(context));
            } else {
                // 添加哈希设备ID
                object.put(StringDecoder2.decode(new byte[]{}, 211),
                        DeviceInfo.getHashedDeviceId(context));

                // 添加Oaid信息
                object.put(StringDecoder2.decode(new byte[]{}, 166), DeviceInfo.resolveOaid(context));

                // 获取并添加系统属性
                String systemProperty = DeviceIds.getSystemProperty(context);
                object.put(ByteStringDecoder.decode(new byte[]{}, 134),
                        systemProperty);

                // 添加Android ID
                object.put(ByteStringDecoder.decode(new byte[]{}, 90), DeviceInfo.getAndroidId(context));

                // 添加本地IP地址
                object.put(StringDecoder2.decode(new byte[]{}, 143),
                        NetworkUtils.getLocalIpAddressBase64());

                // 添加设备ID
                object.put(StringDecoder2.decode(new byte[]{}, 48), DeviceIds.getDeviceId(context));

                // 添加Identifier from Provider
                object.put(ByteStringDecoder.decode(new byte[]{}, 222),
                        DeviceIds.getIdentifierFromProvider(context));

                // 添加系统ID
                object.put(StringDecoder2.decode(new byte[]{}, 202), DeviceIds.getSystemId(context));
            }

            // 获取并添加用户代理
            String userAgent = DeviceInfo.getUserAgent();
            object.put(ByteStringDecoder.decode(new byte[]{}, 148), userAgent);

        } catch (Exception e) {
            // 记录异常并继续，确保至少返回部分数据
            Logger.error(StringDecoder2.decode(new byte[]{}, 162),
                    StringDecoder2.decode(new byte[]{}, 251), e);
        }

        return object;
    }

    /**
     * 构建硬件信息JSON对象
     * 
     * <p>该方法构建包含设备硬件信息的JSON对象，包括：</p>
     * <ul>
     *   <li>屏幕最小尺寸和最大尺寸</li>
     *   <li>屏幕密度</li>
     *   <li>设备型号和设备名称</li>
     *   <li>操作系统版本和ROM版本</li>
     *   <li>ROM类型和制造商</li>
     *   <li>MIUI版本信息（如适用）</li>
     * </ul>
     * 
     * @param context 上下文对象，用于获取设备硬件信息
     * @return 包含硬件信息的JSONObject对象
     */
    public static JSONObject buildHardwareJson(Context context) {
        JSONObject object = new JSONObject();

        try {
            // 获取并添加屏幕最小尺寸
            object.put(StringDecoder2.decode(new byte[]{}, 90), DeviceInfo.getMinScreenSize(context));

            // 获取并添加屏幕最大尺寸
            object.put(ByteStringDecoder.decode(new byte[]{}, 253), DeviceInfo.getMaxScreenSize(context));

            // 获取并添加屏幕密度
            float density = DeviceInfo.getDensity(context);
            object.put(StringDecoder2.decode(new byte[]{}, 62), (int) density);

            // 获取并添加设备型号
            String deviceModel = Build.MODEL;
            object.put(StringDecoder2.decode(new byte[]{}, 164), deviceModel);

            // 获取并添加设备名称
            String deviceName = Build.DEVICE;
            object.put(StringDecoder2.decode(new byte[]{}, 244), deviceName);

            // 获取并添加操作系统版本
            String osVersion = DeviceInfo.getOsVersion(context);
            object.put(ByteStringDecoder.decode(new byte[]{}, 134), osVersion);

            // 获取并添加增量版本
            String incrementalVersion = DeviceInfo.getIncrementalVersion();
            object.put(ByteStringDecoder.decode(new byte[]{}, 201), incrementalVersion);

            // 获取并添加ROM版本
            String romVersion = DeviceInfo.getRomVersion();
            object.put(ByteStringDecoder.decode(new byte[]{}, 134), romVersion);

            // 获取并添加ROM类型
            String romType = DeviceIds.getRomType();
            object.put(ByteStringDecoder.decode(new byte[]{}, 62), romType);

            // 获取并添加制造商
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.US);
            object.put(StringDecoder2.decode(new byte[]{}, 219), manufacturer);

            // 判断是否为MIUI国际版，并添加状态信息
            boolean isMiuiGlobal = DeviceIds.isMiuiGlobal();
            object.put(ByteStringDecoder.decode(new byte[]{}, 156), isMiuiGlobal);
            object.put(ByteStringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 111));

            // 如果是MIUI国际版，添加MIUI版本信息
            if (DeviceIds.isMiuiGlobal()) {
                String miuiVersion = DeviceInfo.getMiuiVersion();
                object.put(StringDecoder2.decode(new byte[]{}, 67), miuiVersion);
                String sysVersion = DeviceInfo.getSysVersionProp();
                object.put(ByteStringDecoder.decode(new byte[]{}, 120), sysVersion);
            }
        } catch (Exception e) {
            // 记录异常并继续，确保至少返回部分数据
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 149),
                    ByteStringDecoder.decode(new byte[]{}, 184), e);
        }

        return object;
    }
}

/*
 * Caches the app's version code and name from PackageManager in static fields on first use. It
 * compares them with values saved through PrefsHelper to detect an update, and recordVersion saves
 * the current pair. The name comparison depends on getVersionCode having filled versionName. That
 * holds because the code comparison runs before it, and in recordVersion because getVersionCode is
 * evaluated before versionName is read.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.config2.PrefsHelper;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

/**
 * 应用版本管理类，用于获取和比较应用版本信息
 * 通过对比当前版本与已记录版本，判断应用是否更新
 */
public class AppVersion {
    // 缓存版本号，-1表示未初始化
    public static long cachedVersionCode = -1L;
    // 缓存版本名称
    public static String versionName = "";

    /**
     * 获取应用当前版本号（versionCode）
     * 优先从缓存中获取，未初始化时从系统包信息获取
     * 兼容不同Android版本的版本号API
     * 
     * @param context 上下文，用于获取包管理器
     * @return 应用版本号，获取失败返回-1
     */
    public static long getVersionCode(Context context) {
        // 未初始化时获取版本信息
        if (cachedVersionCode == -1L) {
            // The lookup runs only while the cache holds -1, so a failed lookup is retried on the
            // next call.
            PackageManager pm = context.getPackageManager();
            try {
                // 获取包信息
                PackageInfo mPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // Android 9.0+使用getLongVersionCode()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Both branches store into the long cache; the older int versionCode is
                    // widened to long.
                    cachedVersionCode = mPackageInfo.getLongVersionCode();
                } else {
                    // 低于Android 9.0使用versionCode
                    cachedVersionCode = mPackageInfo.versionCode;
                }
                // 获取版本名称
                versionName = mPackageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // 打印异常栈
                e.printStackTrace();
                // 获取失败返回-1
                cachedVersionCode = -1L;
            }
        }
        // Returns -1 when the package lookup failed, and versionName then keeps its previous
        // value.
        return cachedVersionCode;
    }

    /**
     * 检查应用版本是否已更新
     * 比较当前版本与已记录版本号和版本名称
     * 
     * @param context 上下文
     * @return true：版本已更新（或首次运行），false：版本未变化
     */
    public static boolean hasVersionChanged(Context context) {
        // 检查是否已记录版本信息
        return !PrefsHelper.contains(ByteStringDecoder.decode(new byte[]{}, 222), "") ||
                !PrefsHelper.contains(StringDecoder2.decode(new byte[]{}, 239), "") ||
                // 版本号或版本名称不一致，判定为版本更新
                getVersionCode(context) != PrefsHelper.getLong(StringDecoder2.decode(new byte[]{}, 113), "", -1L) ||
                !versionName.equals(PrefsHelper.getString(ByteStringDecoder.decode(new byte[]{}, 47), "", ""));
    }

    /**
     * 记录当前应用版本信息到偏好设置
     * 存储版本号和版本名称，用于下次版本比较
     * 
     * @param context 上下文
     */
    public static void recordVersion(Context context) {
        // 存储版本号
        PrefsHelper.putLong2(StringDecoder2.decode(new byte[]{}, 36), "", getVersionCode(context));
        // 存储版本名称
        PrefsHelper.putString2(ByteStringDecoder.decode(new byte[]{}, 47), "", versionName);
    }
}

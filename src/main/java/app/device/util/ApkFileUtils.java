package app.device.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 下载的 APK 和素材文件的检查与清理。
 */
public final class ApkFileUtils {

    private ApkFileUtils() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** 文件存在且是 zip（APK）格式 */
    public static boolean isApkFile(String path) {
        if (!exists(path)) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 'P' && in.read() == 'K';
        } catch (Exception e) {
            return false;
        }
    }

    /** 应用装好后删掉它的安装包 */
    public static void logAction(String path) {
        if (exists(path)) {
            new File(path).delete();
        }
    }
}

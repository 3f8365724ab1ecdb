package app.config2;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 下的配置文件
 */
public class AssetConfigLoader {

    /**
     * 读取 assets 中 path 文件的文本，读不到时为空串
     */
    public static String readConfig(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * path 为目录时返回其中每个文件的文本，为文件时返回它的文本
     */
    public static List<String> resolveEntries(Context context, String path) {
        List<String> entries = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(path)) {
            return entries;
        }
        String[] children = null;
        try {
            children = context.getAssets().list(path);
        } catch (IOException e) {
            // 当作文件读
        }
        if (children != null && children.length > 0) {
            for (String child : children) {
                String text = readConfig(context, path + "/" + child);
                if (!TextUtils.isEmpty(text)) {
                    entries.add(text);
                }
            }
        } else {
            String text = readConfig(context, path);
            if (!TextUtils.isEmpty(text)) {
                entries.add(text);
            }
        }
        return entries;
    }
}

/*
 * Returns two app-private directories, one under external files storage and one under internal
 * files storage, creating each on demand.
 */
package app.ad.util;

import android.content.Context;

import app.strings.StringDecoder;

import java.io.File;

public final class AppDirUtil {

    public static String getExternalDir(Context context) {
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), StringDecoder.decode(new byte[]{}, 247));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getFilesSubDir(Context context, String subDir) {
        // subDir resolves against getFilesDir, so a nested value such as "a/b" creates both levels
        // through mkdirs.
        File dir = new File(context.getFilesDir(), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

/*
 * Starts an activity for a given APK file and picks how the file is exposed by platform level.
 * From API 24 the file goes through a FileProvider content URI with read access granted; below
 * that a plain file URI is used. Each branch sets its own action and MIME type, and a null file
 * does nothing.
 */
package app.config2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ApkInstaller {
    public static void installApk(Context context, File apkFile) {
        if (apkFile != null) {
            Intent intent;
            Uri install;
            String mime;
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(StringDecoder2.decodeString(new byte[]{}, 170));
                // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                // activity open the content URI.
                intent.setFlags(1);
                // The authority is the package name plus a suffix, so it must match a provider
                // declared with that authority.
                install = FileProvider.getUriForFile(context, context.getPackageName() + ByteStringDecoder.decodeString(new byte[]{}, 153), apkFile);
                mime = ByteStringDecoder.decodeString(new byte[]{}, 93);
            } else {
                intent = new Intent(StringDecoder2.decodeString(new byte[]{}, 23));
                install = Uri.fromFile(apkFile);
                mime = ByteStringDecoder.decodeString(new byte[]{}, 222);
            }
            intent.setDataAndType(install, mime);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, so startActivity also works from a non-activity
            // context.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}

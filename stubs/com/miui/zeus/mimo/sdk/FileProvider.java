// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.FileProvider (its androidx FileProvider subclass); called members only.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    /** A content:// address for the file under the provider's authority. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).encodedPath(file.getAbsolutePath()).build();
    }
}

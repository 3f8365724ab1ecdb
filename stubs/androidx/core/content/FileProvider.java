// Stand-in for androidx.core.content.FileProvider (androidx core is not served): the content uri of a file.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}

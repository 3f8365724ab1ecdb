/*
 * Deletes app storage directories: the internal cache, the external cache when the storage state
 * matches a given value, the files directory, two paths built around the package name and any
 * extra paths the caller passes. Every path goes through deleteRecursively, which logs each entry
 * and swallows failures, so callers get no result saying what was removed.
 */
package app.config2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class CacheCleaner {
    public static void clearInternalCache(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void clearPackageDataDir(Context context) {
        // The path is a decoded prefix, the package name and a decoded suffix joined together.
        deleteRecursively(new File(ByteStringDecoder.decodeString(new byte[]{}, 14) + context.getPackageName() + ByteStringDecoder.decodeString(new byte[]{}, 165)));
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    /**
     * The fixed locations are cleared first and the extra paths last. An empty varargs list clears
     * only the fixed ones.
     */
    public static void clearAll(Context context, String... additionalPaths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearPackageDataDir(context);
        clearPackageStorage(context);
        clearFilesDir(context);
        for (String path : additionalPaths) {
            deletePath(path);
        }
    }

    // Deletes the contents of a directory depth-first, logging each entry, then the directory itself.
    public static void deleteRecursively(File file) {
        // Null, missing paths and plain files are skipped silently, so deletePath on a single file
        // deletes nothing.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                String message = ByteStringDecoder.decodeString(new byte[]{}, 214) + child.getPath();
                Log.i(ByteStringDecoder.decodeString(new byte[]{}, 181), message);
                try {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        boolean deleted = child.delete();
                        Log.i(StringDecoder2.decodeString(new byte[]{}, 222), ByteStringDecoder.decodeString(new byte[]{}, 49) + deleted);
                    }
                } catch (Exception e) {
                    String error = StringDecoder2.decodeString(new byte[]{}, 118) + e.toString();
                    Log.i(StringDecoder2.decodeString(new byte[]{}, 15), error);
                }
            }
            // Runs after the children are handled. Its boolean result is not checked, so a
            // directory that still holds entries stays in place.
            file.delete();
        }
    }

    public static void clearExternalCache(Context context) {
        // The external cache is cleared only when the storage state equals the decoded constant. A
        // null external cache directory is then ignored by deleteRecursively.
        if (Environment.getExternalStorageState().equals(ByteStringDecoder.decodeString(new byte[]{}, 209))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearPackageStorage(Context context) {
        deleteRecursively(new File(ByteStringDecoder.decodeString(new byte[]{}, 40) + context.getPackageName() + ByteStringDecoder.decodeString(new byte[]{}, 53)));
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }
}

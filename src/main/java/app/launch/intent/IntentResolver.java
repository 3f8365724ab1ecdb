/*
 * Picks the installed activity that should handle an intent and pins the intent to that activity's
 * package. With several matches, resolveActivity sorts them by display name and prefers, in order:
 * one fixed package, then an activity whose filter declares the intent data's host, then a second
 * fixed package, then the first sorted entry.
 */
package app.launch.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.strings.AltStringDecoder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {
    /**
     * Leaves the intent unchanged when it has no scheme or nothing resolves; otherwise it sets the
     * package in place.
     */
    public static void bindPackage(Intent intent, Context context) {
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo resolveActivity = resolveActivity(intent, context);
        if (resolveActivity == null) {
            return;
        }
        intent.setPackage(resolveActivity.activityInfo.packageName);
    }

    /**
     * True only when the intent has data, the filter matches its authority, and an authority entry
     * has exactly the same host; a null iterator yields false.
     */
    public static boolean matchesDataAuthority(Intent intent, ResolveInfo resolveInfo) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        if (resolveInfo.filter.hasDataAuthority(data)) {
            Iterator<IntentFilter.AuthorityEntry> iterator = resolveInfo.filter.authoritiesIterator();
            while (iterator != null && iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getHost(), data.getHost())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static ResolveInfo resolveActivity(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // 64 = PackageManager.GET_RESOLVED_FILTER
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 64);
        if (queryIntentActivities == null) {
            return null;
        }
        if (queryIntentActivities.size() == 1) {
            return queryIntentActivities.get(0);
        }
        if (queryIntentActivities.size() == 0) {
            return null;
        }
        if (queryIntentActivities.size() > 1) {
            // Sorting makes the host-match scan and the final fallback deterministic, since the
            // first sorted entry wins.
            Collections.sort(queryIntentActivities, new ResolveInfo.DisplayNameComparator(packageManager));
            ResolveInfo resolveInfo = null;
            ResolveInfo resolveInfo2 = null;
            // One pass keeps the last entry for each fixed package; resolveInfo wins outright,
            // while resolveInfo2 counts only after no host match.
            for (ResolveInfo resolveInfo3 : queryIntentActivities) {
                if (TextUtils.equals(resolveInfo3.activityInfo.packageName, AltStringDecoder.decode(new byte[]{}, 203))) {
                    resolveInfo2 = resolveInfo3;
                } else if (TextUtils.equals(resolveInfo3.activityInfo.packageName, AltStringDecoder.decode(new byte[]{}, 93))) {
                    resolveInfo = resolveInfo3;
                }
            }
            if (resolveInfo != null) {
                return resolveInfo;
            }
            for (ResolveInfo resolveInfo4 : queryIntentActivities) {
                if (matchesDataAuthority(intent, resolveInfo4)) {
                    return resolveInfo4;
                }
            }
            if (resolveInfo2 != null) {
                return resolveInfo2;
            }
        }
        return queryIntentActivities.get(0);
    }
}

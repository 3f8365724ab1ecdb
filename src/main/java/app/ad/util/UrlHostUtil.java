/*
 * Tests whether a URL's host, parsed with java.net.URL, ends with one of three decoded suffixes,
 * logging each host it extracts.
 */
package app.ad.util;

import android.text.TextUtils;

import strings.codec.PlaceholderHolder;
import app.strings.StringDecoder2;

import java.net.URL;

public class UrlHostUtil {
    public static boolean isTrustedHost(String url) {
        String host = extractHost(url);
        // An unparseable URL gives an empty host and therefore false. The suffix test is plain
        // string matching.
        if (!TextUtils.isEmpty(host) &&
                (host.endsWith(
                    PlaceholderHolder.decode(new byte[]{}, 176)) || host.endsWith(
                     StringDecoder2.decode(new byte[]{}, 14)) || host.endsWith(
                     PlaceholderHolder.decode(new byte[]{}, 126)))) {
            return true;
        }
        return false;
    }

    public static String extractHost(String url) {
        String host;
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            Logger.error(PlaceholderHolder.decode(new byte[]{}, 116),
                         PlaceholderHolder.decode(new byte[]{}, 77), e);
            host = "";
        }
        String msg = StringDecoder2.decode(new byte[]{},
                                           98) + host;
        Logger.debug(PlaceholderHolder.decode(new byte[]{}, 73),
                     msg);
        return host;
    }
}

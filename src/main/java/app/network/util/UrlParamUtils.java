/*
 * Rewrites and inspects URL query strings. replaceQueryValue replaces every match of a regex built
 * around the quoted key with the key, a decoded separator and the new value. applyParams runs it
 * once per map entry, and each entry sees the previous result. hasAnyQueryParam parses the URL
 * with Uri and tests whether any listed name is a query parameter. joinParams URL-encodes
 * key/value pairs into one string and drops the trailing separator.
 */
package app.network.util;

import android.net.Uri;
import android.text.TextUtils;

import app.ad.util.Logger;
import app.net.http.HeaderPair;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {


    public static String replaceQueryValue(String uri, String key, String value) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return uri;
        }
        String trimmedUri = uri.trim();
        String trimmedKey = key.trim();
        // Input that is blank after trimming also returns the original uri, not a trimmed one.
        if (TextUtils.isEmpty(trimmedUri) || TextUtils.isEmpty(trimmedKey)) {
            return uri;
        }
        // Pattern.quote makes regex metacharacters in the key literal, so the key "a.b" matches
        // only "a.b" and not "axb".
        String REGX = ByteStringDecoder.decode(new byte[]{}, 26) + Pattern.quote(trimmedKey) + ByteStringDecoder.decode(new byte[]{}, 211);

        // quoteReplacement stops "$" or "\" in the key or value from being read as group
        // references. A null value is written as the text "null", and the result is built from the
        // trimmed uri.
        return trimmedUri.replaceAll(REGX, Matcher.quoteReplacement(trimmedKey) + StringDecoder2.decode(new byte[]{}, 106) + Matcher.quoteReplacement(String.valueOf(value)));

    }

    public static String applyParams(String uri, Map<String, String> params) {
        if (TextUtils.isEmpty(uri) || params == null || params.isEmpty()) {
            return uri;
        }
        String newUri = uri;
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry == null) {
                continue;
            }
            // Entries are applied in the map's iteration order, and an entry with a null or empty
            // key leaves the uri unchanged.
            newUri = replaceQueryValue(newUri, entry.getKey(), entry.getValue());
        }
        return newUri;
    }

    public static boolean hasAnyQueryParam(String uri, List<String> params) {
        if (TextUtils.isEmpty(uri) || params == null || params.isEmpty()) {
            return false;
        }
        Uri u = null;
        try {
            u = Uri.parse(uri);
        } catch (Exception ex) {
            // ignore
        }
        if (u == null) {
            return false;
        }
        Set<String> queryParameterNames = u.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return false;
        }
        for (String param : params) {
            // Names are matched exactly and case-sensitively, and the first listed name found ends
            // the search.
            if (queryParameterNames.contains(param)) {
                return true;
            }
        }
        return false;
    }

    public static String joinParams(List<HeaderPair> paramsList) {
        StringBuffer encodeQueryParams = new StringBuffer();
        if (paramsList != null) {
            for (HeaderPair pair : paramsList) {
                try {
                    // Pairs with null values are skipped, but a null pair throws inside the try
                    // and so ends in the catch below.
                    if (pair.getValue() == null) {
                        continue;
                    }
                    encodeQueryParams.append(URLEncoder.encode(pair.getKey(), StringDecoder2.decode(new byte[]{}, 224)));
                    encodeQueryParams.append(StringDecoder2.decode(new byte[]{}, 204));
                    encodeQueryParams.append(URLEncoder.encode(pair.getValue(), StringDecoder2.decode(new byte[]{}, 241)));
                    encodeQueryParams.append(StringDecoder2.decode(new byte[]{}, 71));
                } catch (Exception e) {
                    Logger.info(ByteStringDecoder.decode(new byte[]{}, 25), ByteStringDecoder.decode(new byte[]{}, 44) + e.toString());
                    Logger.info(StringDecoder2.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 94) + pair.toString());
                    // Any failure discards the whole string built so far and returns null after
                    // logging.
                    return null;
                }
            }
        }
        int len = encodeQueryParams.length();
        if (len > 0) {
            // Removes the last character of the separator added after the final pair, and an empty
            // or null list yields "".
            encodeQueryParams.deleteCharAt(len - 1);
        }
        return encodeQueryParams.toString();
    }
}

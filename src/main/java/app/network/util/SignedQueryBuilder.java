/*
 * Computes a request signature by assembling a canonical string and passing it to
 * HashUtil.hashString. The string is made of decoded fixed pieces around the path and domain, then
 * the parameters URL-encoded and sorted by key, then a decoded separator and the token. Sorting
 * makes the signature independent of the order of the input list.
 */
package app.network.util;

import android.text.TextUtils;

import app.ad.util.HashUtil;
import app.net.http.HeaderPair;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignedQueryBuilder {
    public static String buildSignedQuery(String path, String domain, List<HeaderPair> keyValues, String token) {
        StringBuilder requestQueryBuilder = new StringBuilder();
        StringBuilder sortedQueryBuilder = new StringBuilder();

        // When keyValues is null, the prefix, path and domain are all skipped, and only the
        // separator and the token are hashed.
        if (keyValues != null) {
            requestQueryBuilder.append(StringDecoder2.decode(new byte[]{}, 211));
            requestQueryBuilder.append(ByteStringDecoder.decode(new byte[]{}, 226));
            requestQueryBuilder.append(path);
            requestQueryBuilder.append(StringDecoder2.decode(new byte[]{}, 89));
            requestQueryBuilder.append(domain);
            requestQueryBuilder.append(ByteStringDecoder.decode(new byte[]{}, 150));

            List<String> sortedKeys = new ArrayList<String>();
            Map<String, HeaderPair> keyPairMap = new HashMap<String, HeaderPair>();

            // Null pairs and empty keys are dropped. A repeated key keeps one slot but takes the
            // last pair's value, so [a=1, b=2, a=3] signs as a=3 then b=2.
            for (HeaderPair pair : keyValues) {
                if (pair == null) {
                    continue;
                }

                String key = pair.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                if (!keyPairMap.containsKey(key)) {
                    sortedKeys.add(key);
                }

                keyPairMap.put(key, pair);
            }

            // Natural String order compares UTF-16 code units, so uppercase keys sort before
            // lowercase ones: "Z" comes before "a".
            Collections.sort(sortedKeys);

            for (String key : sortedKeys) {
                if (sortedQueryBuilder.length() > 0) {
                    sortedQueryBuilder.append(ByteStringDecoder.decode(new byte[]{}, 51));
                }

                // The one-argument URLEncoder.encode uses the platform default charset and turns
                // spaces into "+", and a pair whose value is null makes it throw a
                // NullPointerException.
                sortedQueryBuilder.append(URLEncoder.encode(key));
                sortedQueryBuilder.append(StringDecoder2.decode(new byte[]{}, 13));
                sortedQueryBuilder.append(URLEncoder.encode(keyPairMap.get(key).getValue()));
            }

        }

        // The separator and token are appended even when no parameter survived filtering.
        requestQueryBuilder.append(sortedQueryBuilder)
                .append(StringDecoder2.decode(new byte[]{}, 72))
                .append(token);

        return HashUtil.hashString(requestQueryBuilder.toString());
    }
}

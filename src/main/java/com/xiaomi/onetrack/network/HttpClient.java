/*
 * Sends HTTP requests with HttpURLConnection and returns each response body as a string, or null
 * when anything fails. sendBytes writes a raw byte body with headers drawn from RemoteConfig,
 * AppContext and NetworkUtils. The request and query overloads all funnel into doRequest, which
 * turns the parameter map into an encoded string via buildQuery, optionally signed by signParams,
 * and then puts that string into the URL or the body depending on the method name. isUrlReachable
 * follows redirects by hand and maps the final status code to a boolean. Calls share no state
 * beyond the constant fields.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.crypto.RemoteConfig;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient {

    /**
     * Log tag used by every message in this class.
     */
    private static String TAG = StringDecoder2.decode(new byte[]{}, 106);

    /**
     * Both timeouts are in milliseconds and are applied to every connection opened here: 10 s to
     * connect and 15 s to read.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final String STRING_I = StringDecoder2.decode(new byte[]{}, 163);
    private static final String STRING_J = StringDecoder2.decode(new byte[]{}, 7);
    private static final String STRING_K = StringDecoder2.decode(new byte[]{}, 220);
    /**
     * Bounds the redirect loop in isUrlReachable; see the trace there.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String STRING_L = ByteStringDecoder.decode(new byte[]{}, 219);
    private static final String STRING_M = ByteStringDecoder.decode(new byte[]{}, 246);
    private static final String STRING_N = ByteStringDecoder.decode(new byte[]{}, 71);
    public static final String STRING_C = ByteStringDecoder.decode(new byte[]{}, 175);
    public static final String STRING_D = StringDecoder2.decode(new byte[]{}, 134);
    public static final String STRING_E = StringDecoder2.decode(new byte[]{}, 114);
    public static final String STRING_F = ByteStringDecoder.decode(new byte[]{}, 32);
    public static final String STRING_G = StringDecoder2.decode(new byte[]{}, 32);

    /**
     * All members are static, so instances are never needed.
     */
    private HttpClient() {
    }

    public static String sendBytes(String url, byte[] data) throws IOException {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        // data.length is read before the try, so a null array throws NullPointerException out of
        // the method instead of returning null.
        Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 136) + url + StringDecoder2.decode(new byte[]{}, 218) + data.length);
        try {
            URL connector = new URL(url);
            conn = (HttpURLConnection) connector.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 125));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 169));
            // Takes the second element of the token array. An array shorter than two throws
            // ArrayIndexOutOfBoundsException, which is not an IOException and so is not caught
            // below.
            String token = RemoteConfig.getInstance().getTokens()[1];
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 189), token);
            // The header value is the current epoch time in milliseconds, sent as decimal text.
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 130), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 131), NetworkUtils.getNetType(AppContext.getContext()).toString());
            conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 144), AppContext.getAppInfo());
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 162));
            // the token itself is not written to the log
            Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 100));
            // getOutputStream connects, so every setRequestProperty call must come before it;
            // setting a header after this point throws IllegalStateException.
            out = conn.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();
            // For error statuses getInputStream throws IOException, so such responses end in the
            // catch and the method returns null.
            int code = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] resp = IoUtils.toByteArray(in);
            Logger.debug(TAG, String.format(ByteStringDecoder.decode(new byte[]{}, 148), url, code));
            return new String(resp, StringDecoder2.decode(new byte[]{}, 24));
        } catch (IOException e) {
            Logger.error(TAG, String.format(ByteStringDecoder.decode(new byte[]{}, 250), url, e.getMessage()));
        } finally {
            // Streams are closed before the connection, and closeQuietly keeps one failed close
            // from skipping the rest.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(conn);
        }
        // Reached only after an IOException was logged.
        return null;
    }

    /**
     * 请求接口，带签名
     */
    public static String request(String urlString, Map<String, String> params) throws IOException {
        return request(urlString, params, true);
    }

    /**
     * 请求接口，可指定是否附带签名
     */
    public static String request(String urlString, Map<String, String> params, boolean sign) throws
            IOException {
        // Only passes a decoded method name; doRequest decides from that name where the query
        // goes.
        return doRequest(StringDecoder2.decode(new byte[]{}, 129), urlString, params, sign);
    }

    /**
     * 是否可访问该URL
     */
    public static boolean isUrlReachable(String urlString) {
        // A null or empty URL is treated as reachable without any network call.
        if (TextUtils.isEmpty(urlString)) {
            Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 113));
            return true;
        }
        HttpURLConnection connection = null;
        int redirectCount = 0;
        int responseCode = 0;
        String currUrlString = urlString;
        try {
            while (redirectCount < MAX_REDIRECTS) {
                // On the first pass responseCode is still 0, so this is skipped. Trace with a
                // chain of redirects A→B→C→D→E: pass 1 opens A; passes 2, 3 and 4 raise the count
                // to 1, 2 and 3 and open B, C and D. The loop then exits at count 3, so at most
                // four requests are made.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // Reads the target from the previous connection. A missing header gives new
                    // URL(null), whose MalformedURLException is caught below and yields false.
                    currUrlString = connection.getHeaderField(StringDecoder2.decode(new byte[]{}, 219));
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 251) + currUrlString);
                }
                connection = (HttpURLConnection) new URL(currUrlString).openConnection();
                // Automatic redirects are off so that 3xx codes reach this loop and are counted
                // against MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 30));
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                responseCode = connection.getResponseCode();
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 134) + currUrlString + StringDecoder2.decode(new byte[]{}, 216) + responseCode);
                if (responseCode / 100 == 3) {
                    continue;
                }
                // 5xx 视为不可访问
                if (responseCode / 100 == 5) {
                    return false;
                }
                // Any code outside 3xx and 5xx counts as reachable, 4xx included.
                return true;
            }
            // Running out of redirects still reports the URL as reachable.
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 248));
            return true;
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains the decoded marker counts as
            // reachable; any other one falls through to the final false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder2.decode(new byte[]{}, 156))) {
                Logger.debug(TAG, ByteStringDecoder.decode(new byte[]{}, 203));
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 16) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(connection);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 不带签名发送请求
     */
    public static String query(String urlStr) throws IOException {
        // With null params, doRequest builds no query, so nothing is appended and no body is
        // written.
        return query(urlStr, null, false);
    }

    /**
     * 带签名发送请求
     */
    public static String query(String urlStr, Map<String, String> params) throws IOException {
        return query(urlStr, params, true);
    }

    /**
     * 发送请求
     *
     * @param sign 是否附带签名
     */
    public static String query(String urlStr, Map<String, String> params, boolean sign) throws IOException {
        return doRequest(StringDecoder2.decode(new byte[]{}, 247), urlStr, params, sign);
    }

    /**
     * 实际的请求代码
     */
    private static String doRequest(String method, String urlStr, Map<String, String> params, boolean sign) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        String queryStr = null;
        try {
            // For an empty map, buildQuery returns "" rather than null, so the branches below
            // still treat a query as present.
            if (params != null) {
                queryStr = buildQuery(params, sign);
            }
            String fullUrlStr = urlStr;
            // The query joins the URL only for this one method name and a non-null query. An empty
            // map therefore leaves the URL ending in the separator.
            if (StringDecoder2.decode(new byte[]{}, 236).equals(method) && queryStr != null) {
                fullUrlStr = urlStr + StringDecoder2.decode(new byte[]{}, 243) + queryStr;
            }
            URL requestUrl = new URL(fullUrlStr);
            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // The method is chosen by comparing against decoded names. If neither branch matches,
            // HttpURLConnection keeps its default request method.
            if (ByteStringDecoder.decode(new byte[]{}, 46).equals(method)) {
                conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 186));
            } else if (StringDecoder2.decode(new byte[]{}, 146).equals(method) && queryStr != null) {
                conn.setRequestMethod(ByteStringDecoder.decode(new byte[]{}, 226));
                conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 119));
                // The URL-encoded query is sent as the request body here instead of in the URL.
                conn.setDoOutput(true);
                byte[] data = queryStr.getBytes(StringDecoder2.decode(new byte[]{}, 253));
                out = conn.getOutputStream();
                out.write(data, 0, data.length);
                out.flush();
            }
            // As in sendBytes, an error status makes getInputStream throw; the catch below turns
            // that into null.
            int code = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] resp = IoUtils.toByteArray(in);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 25), urlStr, code));
            return new String(resp, ByteStringDecoder.decode(new byte[]{}, 237));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 39), e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(conn);
        }
        return null;

    }

    /**
     * 拼接编码后的参数，可附带签名
     */
    private static String buildQuery(Map<String, String> map, boolean sign) {
        // Pairs are emitted in the map's own iteration order; only signParams sorts.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        try {
            for (Map.Entry<String, String> entry : entries) {
                // Entries with a null or empty key are dropped, so {"":"x","a":"1"} produces only
                // the pair for "a".
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator goes only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 171));
                }
                sb.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 80)));
                sb.append(StringDecoder2.decode(new byte[]{}, 30));
                // A null value is replaced by a decoded default before encoding, so encode never
                // receives null.
                String value = entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 234) : entry.getValue();
                sb.append(URLEncoder.encode(value, ByteStringDecoder.decode(new byte[]{}, 52)));
            }
            if (sign) {
                // The signature covers the whole map, not the encoded text built above.
                String signContent = signParams(map);
                if (sb.length() > 0) {
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 90));
                }
                sb.append(URLEncoder.encode(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 244)));
                sb.append(ByteStringDecoder.decode(new byte[]{}, 163));
                sb.append(URLEncoder.encode(signContent, StringDecoder2.decode(new byte[]{}, 26)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 245));
        }
        return sb.toString();
    }

    /**
     * 按键排序拼接参数，追加固定串后计算摘要
     */
    public static String signParams(Map<String, String> paramMap) {
        // Produces a signature that does not depend on map iteration order.
        StringBuilder sb = new StringBuilder();
        if (paramMap != null) {
            List<String> keys = new ArrayList<>(paramMap.keySet());
            // Keys are sorted in natural String order, which compares UTF-16 code units, so
            // uppercase keys sort before lowercase ones.
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Keys and values are concatenated without separators: {b:"2",a:"1"} gives "a1b2".
                // A null value is appended as the text "null" by StringBuilder, unlike the default
                // buildQuery uses.
                sb.append(key);
                sb.append(paramMap.get(key));
            }
        }
        // STRING_J is always appended, so a null or empty map hashes STRING_J alone.
        sb.append(STRING_J);
        return HashUtil.hashStringOrEmpty(sb.toString());
    }
}

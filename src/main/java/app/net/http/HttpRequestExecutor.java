/*
 * Sends an HttpRequest over HttpURLConnection and wraps the status, message, length and body
 * stream in an HttpResponse. doExecute opens a connection through openConnection2, which sets
 * headers, method and timeouts and, for POST, writes a form body through writeBody before
 * connecting. One 301 or 302 is followed by opening a second connection. A class initializer first
 * installs a process-wide default HTTPS socket factory, so it affects every HttpsURLConnection
 * that uses the default, not only this class.
 */
package app.net.http;

import android.text.TextUtils;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ad.util.Logger;
import app.ad.util.TimeConstants;

import app.device.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class HttpRequestExecutor implements RequestExecutor {
    static {
        try {
            // default HTTPS socket factory that sets the enabled protocols on every socket it creates
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(new javax.net.ssl.SSLSocketFactory() {

                public javax.net.ssl.SSLSocketFactory delegate;
                {
                    // A null key manager, trust manager and random source make the context use the
                    // platform defaults; the wrapped factory does all socket creation.
                    SSLContext sslcontext = SSLContext.getInstance(ByteStringDecoder.decode(new byte[]{}, 64));
                    sslcontext.init(null, null, null);
                    delegate = sslcontext.getSocketFactory();
                }

                @Override public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                // Only SSLSocket instances are changed; a null or plain socket passes through as
                // is.
                public final Socket configureSocket(Socket s) {
                    if (s != null && s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(new String[] {});
                    }
                    return s;
                }

                @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return configureSocket(delegate.createSocket(s, host, port, autoClose));
                }

                @Override public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override public Socket createSocket(InetAddress host, int port) throws IOException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    return configureSocket(delegate.createSocket(address, port, localAddress, localPort));                }
            });
        } catch (KeyManagementException e) {
            // If the context cannot be built, the factory constructor throws before
            // setDefaultSSLSocketFactory runs, so the platform default stays and only the trace is
            // printed.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for both the connect and the read timeout.
     */
    public static final int TIMEOUT_MS = 3 * TimeConstants.secondMillis;

    @Override public HttpResponse execute(HttpRequest request) {
        return doExecute(request, TIMEOUT_MS);
    }

    /**
     * Returns null on any exception. For a 200 response the connection is left open and the caller
     * owns the returned stream.
     */
    public HttpResponse doExecute(HttpRequest request, int timeoutMs) {
        try {
            String tag;
            String url = request.a();
            HttpURLConnection conn = openConnection2(url, request, timeoutMs);
            int code = conn.getResponseCode();
            String message = conn.getResponseMessage();
            // Only one redirect is followed; a second 301 or 302 falls through to the non-200
            // branch. A missing header makes newUrl null, new URL(null) throws
            // MalformedURLException, and the method returns null.
            if (code == 301 || code == 302) {
                String newUrl = conn.getHeaderField(ByteStringDecoder.decode(new byte[]{}, 113));
                conn.disconnect();
                tag = ByteStringDecoder.decode(new byte[]{}, 107);
                Logger.info(tag,
                    ByteStringDecoder.decode(new byte[]{}, 73) + code +
                        StringDecoder2.decode(new byte[]{}, 94) + message +
                        ByteStringDecoder.decode(new byte[]{}, 97) + newUrl +
                        StringDecoder2.decode(new byte[]{}, 117));
                conn = openConnection2(newUrl, request, timeoutMs);
                code = conn.getResponseCode();
                message = conn.getResponseMessage();
            }
            // An empty message is not part of the log line.
            if (TextUtils.isEmpty(message)) {
                tag = ByteStringDecoder.decode(new byte[]{}, 188);
                Logger.info(tag, ByteStringDecoder.decode(new byte[]{}, 39) + code);
            } else {
                tag = StringDecoder2.decode(new byte[]{}, 120);
                Logger.info(tag, StringDecoder2.decode(new byte[]{}, 151) + code + ByteStringDecoder.decode(new byte[]{}, 193) + message);
            }
            // Any non-200 status, such as 404, gives a response with length 0 and no stream.
            if (code != 200) {
                return new HttpResponse(code, message, 0, null);
            }
            InputStream is = conn.getInputStream();
            // The encoding is lowercased before the substring test, so the match ignores case;
            // when it matches, the stream is replaced by a GZIPInputStream.
            if (!TextUtils.isEmpty(conn.getContentEncoding())) {
                String encoding = conn.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(encoding) && (encoding.indexOf(ByteStringDecoder.decode(new byte[]{}, 177)) >= 0)) {
                    is = new GZIPInputStream(conn.getInputStream());
                }
            }
            // getContentLength is -1 when the server sends no length.
            return new HttpResponse(code, message, conn.getContentLength(), is);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 161), e);
        }
        return null;
    }

    /**
     * Encodes the request's parameters as a form body and writes it to the connection; every
     * failure is swallowed and the writer is still closed.
     */
    public final void writeBody(HttpURLConnection conn, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            // Must be set before getOutputStream, which also opens the connection.
            conn.setDoOutput(true);
            List<HeaderPair> params = request.f();
            if (params != null && params.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    HeaderPair param = params.get(i);
                    // Null entries and pairs with an empty key or value are skipped, so for (a,1)
                    // and (b,"") only a is written.
                    if (param != null && !TextUtils.isEmpty(param.getKey()) && !TextUtils.isEmpty(param.getValue())) {
                        sb.append(URLEncoder.encode(param.getKey(), ByteStringDecoder.decode(new byte[]{}, 242)));
                        sb.append(StringDecoder2.decode(new byte[]{}, 169));
                        sb.append(URLEncoder.encode(param.getValue(), StringDecoder2.decode(new byte[]{}, 95)));
                        sb.append(StringDecoder2.decode(new byte[]{}, 97));
                    }
                }
                // Each kept pair ends with a separator; deleting the last character strips the
                // trailing one, which assumes it is one character long.
                if (sb.length() > 0) {
                    sb = sb.deleteCharAt(sb.length() - 1);
                }
                // Nothing is written when the list is null or empty, though output stays enabled.
                writer = new OutputStreamWriter(conn.getOutputStream());
                try {
                    writer.write(sb.toString());
                    writer.flush();
                } catch (Exception e) {
                    // write failures are ignored
                }
            }
        } catch (Exception e) {
            // body preparation failures are ignored
        } finally {
            StreamUtils.closeQuietly(writer);
        }
    }

    /**
     * Timeouts and the body are set up before connect; an HttpURLConnection cannot change them
     * once connected.
     */
    public final HttpURLConnection openConnection2(String url, HttpRequest request, int timeout) throws Exception {
        URL netUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)netUrl.openConnection();
        List<HeaderPair> headers = request.b();
        if (headers != null) {
            // setRequestProperty replaces an earlier value for the same key, so a later duplicate
            // header wins.
            for (HeaderPair pair : headers) {
                conn.setRequestProperty(pair.getKey(), pair.getValue());
            }
        }
        // Any method other than GET gets the second name, but only POST gets a body below.
        conn.setRequestMethod(request.d() == HttpRequest.Method.GET ? StringDecoder2.decode(new byte[]{}, 137) : ByteStringDecoder.decode(new byte[]{}, 183));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (request.d() == HttpRequest.Method.POST) {
            writeBody(conn, request);
        }
        // Has no effect if writing the body already opened the connection.
        conn.connect();
        return conn;
    }
}

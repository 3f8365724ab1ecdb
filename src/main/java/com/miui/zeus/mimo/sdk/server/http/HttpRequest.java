/*
 * Holds a URL with its method, query parameters and headers, and splits the URL into host and path
 * when built. Callers create one through the static a(String), set the method, add parameters with
 * b(key, value) and headers with a(key, value), then read the final URL from a(); for GET the
 * parameters are appended, for POST the URL is returned as stored.
 */
package com.miui.zeus.mimo.sdk.server.http;

import app.net.http.HeaderPair;
import app.ad.util.Logger;
import app.network.util.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public static final String g = "HttpRequest";

    /**
     * Defaults to GET, so a() appends the parameters unless a(Method) changes it.
     */
    public Method a = Method.GET;

    /**
     * Query parameters, appended to the URL by a() and toString.
     */
    public List<HeaderPair> e = new ArrayList<HeaderPair>();

    /**
     * Header pairs, exposed through b().
     */
    public List<HeaderPair> f = new ArrayList<HeaderPair>();

    /**
     * b is the full URL, d the host and c the path; d and c stay null when the URL has no scheme
     * separator.
     */
    public String b;

    public String d;

    public String c;

    /**
     * Returns null instead of throwing, for example when url is null and indexOf fails, so callers
     * must check the result.
     */
    public static HttpRequest a(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            Logger.error(g, "Exception when building http request for " + url, e);
            return null;
        }

    }

    public HttpRequest(String url) {
        this.b = url;

        int schemeAt = url.indexOf("://");

        if (schemeAt >= 0) {
            int hostAt = schemeAt + 3;

            String remain = this.b.substring(hostAt, url.length());

            int pathAt = remain.indexOf("/");
            // With no slash, the host ends at the query or the end of the string, and the path
            // becomes an empty string.
            if (pathAt < 0) {
                // 没有路径时主机名取到查询串或末尾
                pathAt = remain.contains("?") ? remain.indexOf("?") : remain.length();
            }

            this.d = remain.substring(0, pathAt);
            int queryAt = remain.contains("?") ? remain.indexOf("?") : remain.length();
            this.c = remain.substring(pathAt, queryAt);
        }

    }

    public String a() {
        if (this.a == Method.GET) {
            String params = UrlParamUtils.joinParams(this.e);
            // Uses "&" when the URL already has a query, otherwise "?"; the separator is added
            // even when there are no parameters.
            return b + (b.contains("?") ? "&" : "?") + params;
        } else {
            return b;
        }
    }

    public void a(Method method) {
        this.a = method;
    }

    public void a(String key, String value) {
        f.add(new HeaderPair(key, value));
    }

    public List<HeaderPair> b() {
        return this.f;
    }

    public void b(String url) {
        this.b = url;
    }

    public void b(String key, String value) {
        e.add(new HeaderPair(key, value));
    }

    public String c() {
        return this.d;
    }

    public Method d() {
        return a;
    }

    public String e() {
        return c;
    }

    public List<HeaderPair> f() {
        return e;
    }

    public String g() {
        return b;
    }

    @Override
    public String toString() {
        try {
            String urlParams = "";
            boolean first = true;
            for (HeaderPair param : e) {
                if (!first) {
                    urlParams += "&";
                } else {
                    first = false;
                }
                urlParams += param.getKey() + "=" + param.getValue();
            }

            // Unlike a(), this ignores the method and inserts no separator when b already contains
            // "?".
            return b + (b.contains("?") ? "" : "?") + urlParams;
        } catch (Exception exception) {
            // Nothing to do
        }

        return b;
    }

    public enum Method {
        POST,
        GET
    }
}

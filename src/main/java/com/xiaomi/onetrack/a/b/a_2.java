/*
 * Holds one item of a tracked event. b_2 copies the event id into h, the group into i, the
 * priority into e, the creation time into g and the item string into f, while j and k change only
 * through their own setters. h() checks whether the item is complete.
 */
package com.xiaomi.onetrack.a.b;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.strings.StringDecoder2;

public class a_2 {
    public static final int a = 0;

    public static final int b = 1;

    public static final int c = 2;

    private static final String d = null;

    private int e;

    private String f;

    private long g;

    private String h = "";

    private String i = "";

    private String j = "";

    private int k = 0;

    public String a() {
        return j;
    }

    public int b() {
        return e;
    }

    public String c() {
        return f;
    }

    public long d() {
        return g;
    }

    public String e() {
        return h;
    }

    public String f() {
        return i;
    }

    public int g() {
        return k;
    }

    /**
     * Returns true only when f, h and i are all non-empty. TextUtils.isEmpty treats null like "",
     * so a fresh object, with f null and h and i empty, returns false.
     */
    public boolean h() {
        try {
            if (TextUtils.isEmpty(f) || TextUtils.isEmpty(h) || TextUtils.isEmpty(i)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception exception) {
            String logTitle = StringDecoder2.decode(new byte[]{}, 107);
            String logContent = StringDecoder2.decode(new byte[]{}, 91) + exception.getMessage();
            Logger.debug(logTitle, logContent);
            return false;
        }
    }

    /**
     * Setters are overloaded by parameter type: a(String) sets j, a(int) sets e and a(long) sets
     * g.
     */
    public void a(String j) {
        this.j = j;
    }

    public void b(String f) {
        this.f = f;
    }

    public void c(String h) {
        this.h = h;
    }

    public void d(String i) {
        this.i = i;
    }

    public void a(int e) {
        this.e = e;
    }

    public void b(int k) {
        this.k = k;
    }

    public void a(long g) {
        this.g = g;
    }
}

// Stand-in for ByteDance's obfuscated enum com.bytedance.a.a.c (the ad event's source); called members only.
package com.bytedance.a.a;

public enum c {
    NO_VALUE("no_value");

    private final String value;

    c(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}

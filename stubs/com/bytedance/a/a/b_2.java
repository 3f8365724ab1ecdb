// Stand-in for ByteDance's obfuscated enum com.bytedance.a.a.b_2 (the ad event's kind); called members only.
package com.bytedance.a.a;

public enum b_2 {
    NO_VALUE("no_value");

    private final String value;

    b_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}

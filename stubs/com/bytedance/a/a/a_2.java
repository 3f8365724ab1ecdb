// Stand-in for ByteDance's obfuscated enum com.bytedance.a.a.a_2 (the ad event's action); called members only.
package com.bytedance.a.a;

public enum a_2 {
    CLICK("click");

    private final String value;

    a_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}

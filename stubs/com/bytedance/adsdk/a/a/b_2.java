// Stand-in for the ByteDance ad SDK's expression-parse exception (com.bytedance.adsdk.a.a.b): an unchecked
// error naming the formula that could not be parsed.
package com.bytedance.adsdk.a.a;

public class b_2 extends RuntimeException {
    public b_2(String source, Throwable cause) {
        super("cannot parse: " + source, cause);
    }
}

/*
 * Checks two system properties, and also reads a string value by delegating to the reflective
 * reader in d.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import device.rom.RomDetector;

import app.strings.StringDecoder;

public class c extends a_2 {

    /**
     * 两个查询结果都非空时返回 true
     */
    public static boolean a() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing property makes this
        // false.
        return !TextUtils.isEmpty(RomDetector.getSystemProperty(StringDecoder.decode(new byte[] {}, 62)))
                && !TextUtils.isEmpty(RomDetector.getSystemProperty(StringDecoder.decode(new byte[] {}, 9)));
    }

    @Override
    public String a(Context context) {
        // The result may be null if d failed to set up or the call fails.
        return d.a(context);
    }
}

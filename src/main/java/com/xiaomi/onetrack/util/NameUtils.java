package com.xiaomi.onetrack.util;

/**
 * 名称清洗：空值变为空串，字母、数字与 . _ : - 以外的字符替换为 _
 */
public class NameUtils {

    public static String sanitize(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._:-]", "_");
    }
}

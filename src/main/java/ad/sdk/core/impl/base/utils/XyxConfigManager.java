package ad.sdk.core.impl.base.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 哪些模板走新的融合渲染（插屏的 GH 模板、激励视频的 6 号模板）。
 */
public class XyxConfigManager {
    public static final Set<String> ENABLED_TEMPLATES = new HashSet<>(Arrays.asList(
            "TEMPLATE_GH", "TEMPLATE_DEFAULT_GH", "TEMPLATE_6", "TEMPLATE_6_HORIZONTAL"));

    public static boolean isEnabledTemplate(String templateType) {
        return !TextUtils.isEmpty(templateType) && ENABLED_TEMPLATES.contains(templateType);
    }
}

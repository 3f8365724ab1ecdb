package app.ad.util;

import android.text.TextUtils;

/**
 * Maps an ad's template type to how it is shown, through the template tables of XyxConfigManager.
 */
public final class TemplateMapper {

    /** Whether the template type is one of the known template layouts (rendered by the template loader). */
    public static boolean isTemplate(String templateType) {
        return !TextUtils.isEmpty(templateType) && !XyxConfigManager.isUnknownKey(templateType);
    }

    /** The layout resource of the template type. */
    public static int getLayout(String templateType) {
        return XyxConfigManager.resourceForType(templateType);
    }
}

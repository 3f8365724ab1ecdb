/*
 * Classifies an ad's template in two ways: isCdTemplate resolves the ad through
 * InterstitialTemplateType.typeOf and accepts four CD-family types, while isSupportedTemplate
 * compares the ad's raw template-type string against eight fixed names. Both methods return false
 * for a null ad or an unresolvable type instead of throwing.
 */
package app.ad.util;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdTemplateUtil {
    /**
     * Returns true only for the plain and horizontal CD templates and their default forms; every
     * other type, including a null result from typeOf, gives false.
     */
    public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        InterstitialTemplateType templateType = InterstitialTemplateType.typeOf(baseAdInfo);
        if (templateType == null) {
            return false;
        }
        switch (templateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSupportedTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String templateType = baseAdInfo.getTemplateType();
        // A null or empty template string returns early, so hashCode below is never called on
        // null.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // Supported template names are matched by hash first, then by equality.
        switch (templateType.hashCode()) {
            case -791633789:
                return templateType.equals(StringDecoder2.decode(new byte[]{}, 196));
            case -791633788:
                return templateType.equals(StringDecoder2.decode(new byte[]{}, 66));
            case -791633787:
                return templateType.equals(StringDecoder2.decode(new byte[]{}, 238));
            case -791633786:
                return templateType.equals(StringDecoder.decode(new byte[]{}, 187));
            case 1733928085:
                return templateType.equals(StringDecoder.decode(new byte[]{}, 76));
            case 1733928086:
                return templateType.equals(StringDecoder2.decode(new byte[]{}, 228));
            case 1733928087:
                return templateType.equals(StringDecoder.decode(new byte[]{}, 15));
            case 1733928088:
                return templateType.equals(StringDecoder.decode(new byte[]{}, 173));
            // A hash outside the eight listed values means the string cannot equal any supported
            // name.
            default:
                return false;
        }
    }
}

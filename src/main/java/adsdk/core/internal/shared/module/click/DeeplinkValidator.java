package adsdk.core.internal.shared.module.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 带校验信息的拉起：广告带有校验信息时，用 deeplink 直接打开指定应用，成功即返回 true。
 */
public class DeeplinkValidator {
    public final Context context;

    public DeeplinkValidator(Context context) {
        this.context = context;
    }

    public boolean validate(String validationInfo, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

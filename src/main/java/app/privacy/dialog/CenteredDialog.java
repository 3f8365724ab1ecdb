package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示的对话框；宽高为 dp，负值按 MATCH_PARENT(-1)/WRAP_CONTENT(-2) 处理
 */
public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            float density = context.getResources().getDisplayMetrics().density;
            params.width = widthDp > 0 ? (int) (widthDp * density + 0.5f) : (int) widthDp;
            params.height = heightDp > 0 ? (int) (heightDp * density + 0.5f) : (int) heightDp;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}

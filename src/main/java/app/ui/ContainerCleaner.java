package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 广告容器的清理
 */
public class ContainerCleaner {

    /**
     * 清空容器的子 View 并把它从父布局中移除
     */
    public static void clean(View container) {
        if (container == null) {
            return;
        }
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
    }

    /**
     * Activity 仍可显示 (未结束也未销毁)
     */
    public static boolean isAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}

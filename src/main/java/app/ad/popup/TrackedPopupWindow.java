/*
 * A popup window whose dismiss() can be diverted. When the direct caller of dismiss() has one
 * specific method name and a DismissListener is set, the listener runs and the popup stays open.
 * Other callers, or no listener, close it normally, and dismissInternal always closes it.
 */
package app.ad.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.strings.StringDecoder2;

public class TrackedPopupWindow extends PopupWindow{

    /**
     * Null means no interception at all.
     */
    public DismissListener dismissListener;

    public TrackedPopupWindow(Context context) {
        super(context);
    }

    public TrackedPopupWindow(View contentView) {
        super(contentView);
    }
    @Override
    public void dismiss() {
        // In this trace index 0 is dismiss() itself and index 1 is the method that called it.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // 关键：判断调用dismiss()的方法是否是目标方法，只拦截目标方法的调用
        if (stackTrace.length >= 2) {
            // Only the method name is compared, not the class, so any caller with that name is
            // intercepted.
            String caller = stackTrace[1].getMethodName();
            String targetMethod = StringDecoder2.decode(new byte[]{}, 214);
            if (targetMethod.equals(caller)) {
                // 目标方法触发且设置了监听器时，交给监听器处理，不关闭
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    return;
                }
            }
        }
        // 执行原生dismiss()功能
        super.dismiss();
    }

    // 直接关闭，不经过监听器拦截
    public final void dismissInternal() {
        // Calls the superclass directly, so the stack check and listener are skipped.
        super.dismiss();
    }

    public interface DismissListener{
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

}

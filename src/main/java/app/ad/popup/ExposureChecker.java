/*
 * Decides when a view counts as shown: run() is posted to the handler and reposts itself every
 * tenth of TimeConstants.secondMillis until the view has stayed at least half visible, by height,
 * for halfHoldTime. Once that happens it stops rescheduling, sets shown and calls the listener.
 * isVisibleEnough does the geometry check from window visibility, attachment and the global
 * visible rect. firstVisibleTime marks the start of the current visible stretch and is cleared
 * whenever the view drops below the threshold, so visible time is never summed across gaps.
 */
package app.ad.popup;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.ad.util.Logger;
import app.ad.util.TimeConstants;
import app.strings.StringDecoder2;

public class ExposureChecker implements Runnable{

    public ExposureListener listener;
    public Handler handler;
    public View view;

    /**
     * Minimum continuous visible time, half of TimeConstants.secondMillis, before the exposure is
     * reported.
     */
    public final int halfHoldTime = TimeConstants.secondMillis / 2;
    /**
     * Zero is the sentinel for "no visible stretch in progress"; run() stamps the current time
     * here on the first check that passes.
     */
    public long firstVisibleTime = 0;
    /**
     * Once true, every later run() returns at once, so the listener fires at most once per
     * instance unless this is reset.
     */
    public boolean shown = false;

    public interface ExposureListener{
        void onAdShow();
    }

    public ExposureChecker(Handler handler,View view,ExposureListener listener){
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }

    public final void notifyShown(){
        listener.onAdShow();
    }

    public final boolean isAttached(View view){
        // Below API 19 isAttachedToWindow is unavailable, so a non-null window token is taken as
        // the attached signal.
        if(Build.VERSION.SDK_INT >= 19){
            return view.isAttachedToWindow();
        }else {
            return view.getWindowToken() != null;
        }
    }

    // 可见高度达到 ratio 比例时返回 true；窗口不可见、未挂载或没有可见区域时返回 false
    public final boolean isVisibleEnough(View view, double ratio) {
        // Only the visible height is compared against the ratio; width just has to be positive.
        // Example: measured height 200 with ratio 0.5 passes when the visible rect is at least 100
        // px tall.
        if(view == null) {
            return false;
        }

        if(Build.VERSION.SDK_INT >= 19){
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        }else {
            if (view.getWindowVisibility() != View.VISIBLE || !isAttached(view)) {
                return false;
            }
        }

        Rect intersectRect = new Rect();
        // A false result means no part of the view is on screen.
        if (!view.getGlobalVisibleRect(intersectRect)) {
            return false;
        }
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // A zero measured size, such as a view not yet laid out, always fails.
        if (height > 0 && width > 0 && (intersectRect.bottom - intersectRect.top) >= height * ratio) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void run() {
        // 已上报曝光则不再检查
        if (shown) {
            return;
        }

        Logger.info(StringDecoder2.decode(new byte[]{}, 209),StringDecoder2.decode(new byte[]{}, 126));

        // 处理view为null的情况
        if (view == null) {
            // Resets without reposting, so checking stops until run() is posted again.
            firstVisibleTime = 0;
            return;
        }

        if (isVisibleEnough(view, 0.5)) {

            // 再检查view是否可见时长达到上报要求
            long currentTime = System.currentTimeMillis();
            if (firstVisibleTime == 0) {
                firstVisibleTime = currentTime;
            }
            // 判断view的可见时长是否超过了有效展示时长
            if (TimeConstants.isElapsed(firstVisibleTime, halfHoldTime)) {
                // Drops any other pending posts of this runnable so no check runs after the
                // report.
                handler.removeCallbacks(this);
                shown = true;
                notifyShown();
            } else {
                handler.postDelayed(this, TimeConstants.secondMillis / 10);
            }
        } else {
            handler.postDelayed(this, TimeConstants.secondMillis / 10);
            // 不满足判断条件，继续循环检查
            // 当发现view不可见时，立即重置firstVisibleTime
            // 下次view重新可见时，会从那一刻重新开始计时
            // 而不是累加之前不可见的时间
            firstVisibleTime = 0;
            shown = false;
        }
    }
}

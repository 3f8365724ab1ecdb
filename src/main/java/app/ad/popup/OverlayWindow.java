/*
 * Shows a given view as its own application window over the host activity, at the bottom centre
 * with a 30 dp vertical offset, and optionally removes it after durationMs. create() sets the view
 * and duration. show() resolves the host activity from the view, looks up and caches its
 * WindowManager, adds the view once and schedules hide() on the main looper. hide() removes the
 * view if it was added. The added flag keeps the same view from being added or removed twice, and
 * both methods log and return if the view, activity or window manager is missing.
 */
package app.ad.popup;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ad.util.AppState;
import app.ad.util.Logger;
import app.ad.util.ViewActivityUtil;
import app.ads.util.DeviceInfo;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class OverlayWindow {

    /**
     * Passed to addView as the window content; if it already has a parent, addView throws and the
     * catch only logs it.
     */
    public View anchorView;
    public int yOffset;
    /**
     * Auto-hide delay in milliseconds; zero or negative keeps the window until hide() is called.
     */
    public long durationMs;
    /**
     * Cached on first lookup and reused by later show and hide calls, even if they resolve a
     * different activity.
     */
    public WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public boolean added;

    public OverlayWindow() {
        layoutParams = createLayoutParams();
        // With BOTTOM gravity a positive y moves the window up from the bottom edge.
        yOffset = DeviceInfo.dpToPx(AppState.getAppContext(), 30.0F);
    }

    public static OverlayWindow create(View anchorView,long durationMs) {
        OverlayWindow overlayWindow = new OverlayWindow();
        overlayWindow.anchorView = anchorView;
        overlayWindow.durationMs = durationMs;
        return overlayWindow;
    }

    public void show() {
        if (anchorView == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 27),StringDecoder2.decode(new byte[]{}, 150));
            return;
        }
        Activity hostActivity = ViewActivityUtil.getHostActivity(anchorView);
        // Stops when the host activity can't be found or ViewActivityUtil reports it gone.
        if (hostActivity == null || ViewActivityUtil.isActivityGone(hostActivity)) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 204),StringDecoder2.decode(new byte[]{}, 84));
            return;
        }

        WindowManager windowManager = getWindowManager(hostActivity);
        if (windowManager == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 25),ByteStringDecoder.decode(new byte[]{}, 192));
            return;
        }

        if (!added) {
            try {
                // Copies the anchor's width and height, which may be MATCH_PARENT or WRAP_CONTENT
                // constants or pixel sizes; without params the WRAP_CONTENT defaults stay.
                ViewGroup.LayoutParams anchorLayoutParams = anchorView.getLayoutParams();
                if (anchorLayoutParams != null) {
                    layoutParams.width = anchorLayoutParams.width;
                    layoutParams.height = anchorLayoutParams.height;
                }
                layoutParams.y = yOffset;
                windowManager.addView(anchorView, layoutParams);
                // Set only after addView returns, so a failed add leaves it false and a later
                // show() tries again.
                added = true;
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 79),StringDecoder2.decode(new byte[]{}, 210),e);
            }
        }

        // 自动关闭逻辑
        if (durationMs > 0) {
            // The runnable is not kept, so the scheduled hide can't be cancelled.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, durationMs);
        }
    }

    public void hide() {
        if (anchorView == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 119),ByteStringDecoder.decode(new byte[]{}, 130));
            return;
        }
        Activity hostActivity = ViewActivityUtil.getHostActivity(anchorView);
        if (hostActivity == null || ViewActivityUtil.isActivityGone(hostActivity)) {
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 107),StringDecoder2.decode(new byte[]{}, 30));
            return;
        }
        WindowManager windowManager = getWindowManager(hostActivity);
        if (windowManager == null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 6),StringDecoder2.decode(new byte[]{}, 17));
            return;
        }
        if (added) {
            try {
                windowManager.removeView(anchorView);
                // Cleared only when removeView succeeds, so a failed removal is retried by the
                // next hide().
                added = false;
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 15),ByteStringDecoder.decode(new byte[]{}, 83),e);
            }
        }
    }

    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(StringDecoder2.decode(new byte[]{}, 96));
        }
        return windowManager;
    }


    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_APPLICATION windows need an activity window token, which is why the activity's
        // WindowManager is used.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}

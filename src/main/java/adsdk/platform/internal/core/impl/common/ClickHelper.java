package adsdk.platform.internal.core.impl.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的重复计时：延迟 delay 后每隔 interval 执行一次任务，直到 reset。
 */
public class ClickHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable ticker;

    public void startCountDown(long delay, final long interval, final Runnable task) {
        reset();
        ticker = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (ticker == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        handler.postDelayed(ticker, delay);
    }

    public void reset() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}

/*
 * Measures app usage time in whole seconds on the device's elapsed-realtime clock. startTiming
 * sets a baseline tick; onPause calls saveElapsed, which adds the seconds since that tick to the
 * counters, persists every counter except the total through PrefStore, and moves the baseline
 * forward. The same-day and recent counters grow only when a stored date equals today's formatted
 * date or a stored timestamp lies within the past 24 hours.
 */
package app.analytics;

import com.device.Clock;

import app.config2.PrefStore;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityUtils {

    /**
     * Zero until startTiming runs, and saveElapsed ignores the call while it is zero.
     */
    public long lastTick;
    public long totalSeconds;
    public long todaySeconds;
    public long recentSeconds;
    public long daySeconds;

    public void startTiming() {
        lastTick = Clock.getElapsedRealtime();
    }

    public void onResume() {

    }

    public void onPause() {
        saveElapsed();
    }

    public void onStop() {

    }

    public void saveElapsed() {
        if (lastTick > 0) {
            long now = Clock.getElapsedRealtime();
            // Integer division truncates: 2500 ms gives 2 seconds, and the leftover 500 ms is
            // dropped because the baseline is reset below.
            long delta = (now - lastTick) / 1000;
            if (delta > 0) {
                // 累计总共时间
                totalSeconds += delta;
                // 累计今日时间
                todaySeconds += delta;
                PrefStore.putLong(ByteStringDecoder.decode(new byte[]{}, 86), todaySeconds);
                if (isRecordedToday()) {
                    // 累计当天的使用时间
                    daySeconds += delta;

                            PrefStore.putLong(ByteStringDecoder.decode(new byte[]{}, 235), daySeconds);
                }
                if (isWithinLastDay()) {
                    // 累计距上次活跃一天以内的使用时间
                    recentSeconds += delta;

                            PrefStore.putLong(StringDecoder.decode(new byte[]{}, 236), recentSeconds);
                }


            }
            lastTick = Clock.getElapsedRealtime();
        }
    }

    public final String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 116), Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        return sdf.format(new Date(currentTimeMillis));
    }


    /**
     * 此次打开是否属于今天
     */
    public boolean isRecordedToday() {
        String keyDailyOpenTime = StringDecoder.decode(new byte[]{}, 127);
        String lastTime = PrefStore.getString(keyDailyOpenTime, "");
        String currentTime = getCurrentDate();
        return lastTime.equals(currentTime);
    }

    /**
     * 此次打开间隔前一天以内
     */
    public boolean isWithinLastDay() {
        long lastActiveTime = PrefStore.getLong(ByteStringDecoder.decode(new byte[]{}, 203), 0);
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - lastActiveTime;
        long dayInMillis = 24 * 60 * 60 * 1000;

        // With no stored stamp, the default 0 makes delta the whole epoch time, far over
        // 86,400,000 ms, so this returns false.
        return delta > 0 && delta <= dayInMillis;
    }
}

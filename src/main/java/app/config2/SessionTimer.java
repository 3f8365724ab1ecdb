/*
 * Tracks a session start time read from and written to PrefsStore, plus a last-activity time kept
 * in memory, both in epoch milliseconds. init must run before the elapsed methods. Until it does,
 * both fields are 0 and the elapsed values equal the current time.
 */
package app.config2;

import app.eventbus.registry.Registry;
import app.strings.StringDecoder;

public class SessionTimer extends Registry {

    public long startTime;
    public long lastTime;

    public static SessionTimer getInstances() {
        return (SessionTimer) Registry.getInstance(SessionTimer.class);
    }

    public long elapsedMillis() {
        long l1 = System.currentTimeMillis();
        // A negative difference, as after a clock change, is clamped to 0.
        return 0L < l1 - this.startTime ? l1 - this.startTime : 0L;
    }

    public int elapsedSeconds() {
        long l1 = System.currentTimeMillis();
        // Integer division truncates, so 2500 ms gives 2.
        return 0L < l1 - this.lastTime ? (int)((l1 - this.lastTime) / 1000L) : 0;
    }

    public void init() {
        long l = System.currentTimeMillis();// unit ms
        String ok = StringDecoder.decode(new byte[]{},244);
        this.startTime = PrefsStore.getLong(ok, 0L);
        if (0L == this.startTime) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{},147), l);
            this.startTime = l;
        }
        PrefsStore.getLong(StringDecoder.decode(new byte[]{},138), 0L);
        PrefsStore.putLong(StringDecoder.decode(new byte[]{},69), l);
        this.lastTime = l;
    }
}

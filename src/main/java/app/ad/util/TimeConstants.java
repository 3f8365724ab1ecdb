package app.ad.util;

public final class TimeConstants {

    /**
     * millis of one second
     */
    public static int secondMillis = 1000;
    /**
     * millis of one minute
     */
    public static int minuteMillis = 60 * secondMillis;
    /**
     * millis of one day
     */
    public static int dayMillis = 86400000;
    /**
     * millis of one hour
     */
    public static int hourMillis = 60 * minuteMillis;

    /**
     * Whether the given time lies further from now than the given duration.
     * @param firstMillis time to compare with the current time.
     * @param secondMillis allowed difference in millis.
     * @return true if the difference is larger than secondMillis.
     */
    public static boolean isElapsed(long firstMillis, long secondMillis) {
        return Math.abs(System.currentTimeMillis() - firstMillis) > secondMillis;
    }
}

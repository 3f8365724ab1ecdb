package app.ui.worker;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class DurationFormatter {

    /**
     * Formats a number of seconds as hours, minutes and seconds.
     */
    public static String formatDuration(int totalSeconds) {
        int hours;
        int minutes;
        int seconds;
        int remainderSeconds = totalSeconds % 3600;
        if (totalSeconds < 3600) {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds == 0) {
                seconds = 0;
            }
            hours = 0;
        } else if (remainderSeconds == 0) {
            int i = totalSeconds / 3600;
            hours = i;
            minutes = 0;
            seconds = 0;
        } else {
            if (remainderSeconds >= 60) {
                hours = totalSeconds / 3600;
                minutes = remainderSeconds / 60;
                seconds = remainderSeconds % 60;
                if (seconds == 0) {
                    seconds = 0;
                }
            } else {
                hours = totalSeconds / 3600;
                minutes = 0;
                seconds = remainderSeconds;
            }
        }
        return hours + StringDecoder2.decode(new byte[]{}, 80) + minutes + ByteStringDecoder.decode(new byte[]{}, 172) + seconds + StringDecoder2.decode(new byte[]{}, 238);
    }
}

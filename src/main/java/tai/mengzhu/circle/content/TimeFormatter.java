/*
 * Formats times as zero-padded strings: a countdown of max minus time split into hours, minutes
 * and seconds after a prefix, and a millisecond duration as minutes and seconds.
 */
package tai.mengzhu.circle.content;

import android.annotation.SuppressLint;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    /**
     * Example: prefix "T-", max 4000 and time 100 give cTime 3900, which formats as "T-01:05:00".
     */
    @SuppressLint("DefaultLocale")
    public static String formatTimeWithPrefix(String prefix,int max, int time) {
        int cTime = max - time;
        try {
            return String.format("%s%02d:%02d:%02d", prefix, cTime / 3600, cTime % 3600 / 60, cTime % 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Minutes are not capped at 60: 3,725,000 ms is 62 minutes and 5 seconds, which formats as
     * "62:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long duration) {
        try {
            return String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
            );
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
